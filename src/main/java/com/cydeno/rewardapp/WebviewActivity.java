/*
 * Shows a web page for a number of seconds set by the launching intent, then tries to show a
 * rewarded ad and claims the web offer's reward. onCreate starts loading each enabled rewarded ad,
 * shows a banner, reads the "timer", "url" and "id" extras, loads the page and starts a
 * CountDownTimer whose onFinish calls showAdOrFinish. Google and Facebook rewards are claimed from
 * those ads' own listeners. StartApp, and the case where no ad is ready, call claimReward at once,
 * and the no-ad case also shows a fallback ad. The adNotShown flag makes that choice run at most
 * once.
 */
package com.cydeno.rewardapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.cydeno.rewardapp.config.AdConfig;
import com.cydeno.rewardapp.binding.WebviewBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends AppCompatActivity {

    /**
     * url is the page to show; offerId is the last segment of the claim URL.
     */
    String url, offerId;
    WebView webView;
    ProgressBar progressBar;
    CircularProgressBar circularProgressBar;
    TextView timerText;


    Activity activity;
    /**
     * timerSeconds is the "timer" extra parsed as an int, and timerMillis is that value times
     * 1000, so "30" gives a 30000 ms countdown.
     */
    int timerMillis, timerSeconds;
    CountDownTimer countDownTimer;
    WebviewBinding binding;
    LoadingDialog loadingDialog;
    /**
     * There is one field per rewarded network, and each is created only when its AdConfig flag is
     * on, so showAdOrFinish reads a field only behind that same flag.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    private RewardedVideoAd rewardedVideoAd;
    private StartAppAd startAppAd;
    /**
     * Every branch of showAdOrFinish sets this to false, so any later call does nothing.
     */
    boolean adNotShown = true;

    /**
     * Gets the rewarded video instance from MobileAds and starts loading the configured unit. The
     * listener is attached after loadAd, and only its onRewarded callback does anything.
     */
    private void loadGoogleAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedAd.loadAd(AdConfig.googleRewardedAdUnitId,
                new AdRequest.Builder().build());
        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                // For Google the reward is claimed only once the ad grants it, not when the timer
                // ends.
                claimReward();
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * The request gets the stored token as the "Authorization" value and a Volley
     * DefaultRetryPolicy with a 20000 ms initial timeout and 2 retries. Its URL is built from the
     * base URL, the stored user_id and offerId.
     */
    private void claimReward() {
        h.d.a.g.d.b request = new h.d.a.g.d.b(this);
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // For example, user_id "42" and offerId "7" give the base URL + "api/v1/cr_web/42/7".
        request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/cr_web/" + PrefManager.getString("user_id", this) + "/" + offerId);
        // Of the two callbacks passed, a only shows a retry message, while d parses the body as
        // JSON.
        request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void a(int statusCode, String message, Map<String, String> error, boolean showError, long timestamp, String method) {
                AppUtils.showMessage(activity, "Try Again Later");
            }

            @Override
            public void d(int statusCode, String response, Map<String, String> responseHeaders, boolean isCache, long dataSize, String time) {
                // loadingDialog is dismissed only on the d path, and this method never shows it.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response's "data" string goes into the result dialog. A body that is not
                    // JSON, or that has no "data" key, throws JSONException and falls through to
                    // the retry message.
                    AppUtils.showResultDialog(activity, jsonObject.getString("data"), "show", "close");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(activity, "Try Again Later");
                }
            }
        });


    }

    /**
     * Creates a Facebook rewarded video for the configured placement and loads it with a listener.
     * That listener retries loading on error and claims the reward when the video completes.
     */
    private void loadFacebookAd() {
        rewardedVideoAd = new RewardedVideoAd(activity, AdConfig.facebookRewardedPlacementId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any error starts another load of the same ad object, and each later error does
                // the same again.
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // For Facebook the reward is claimed on completion of the video.
                claimReward();
            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());

    }

    /**
     * Shows at most one banner in bannerContainer, taking the first enabled network in the order
     * Facebook, Google, StartApp. With none enabled it shows nothing.
     */
    private void showBannerAd() {
        if (AdConfig.facebookBannerEnabled) {
            AppUtils.showFacebookBanner(activity, binding.bannerContainer);
        } else if (AdConfig.googleBannerEnabled) {
            AppUtils.showGoogleBanner(activity, binding.bannerContainer);
        } else if (AdConfig.startAppBannerEnabled) {
            AppUtils.showStartAppBanner(activity, binding.bannerContainer);
        }
    }

    /**
     * Shows only the first enabled fallback ad, one before two before three, and does nothing if
     * none is enabled.
     */
    private void showFallbackAd() {
        if (AdConfig.fallbackOneEnabled) {
            AppUtils.showFallbackAdOne(activity);
        } else if (AdConfig.fallbackTwoEnabled) {
            AppUtils.showFallbackAdTwo(activity);
        } else if (AdConfig.fallbackThreeEnabled) {
            AppUtils.showFallbackAdThree(activity);
        }
    }

    /**
     * Tries the networks in the order Google, Facebook, StartApp, each only if its flag is on, and
     * shows the first ad that is loaded or ready. Google and Facebook leave the claim to their
     * listeners. StartApp and the no-ready-ad branches call claimReward directly.
     */
    private void showAdOrFinish() {

        if (adNotShown) {
            if (AdConfig.googleRewardedEnabled) {
                if (rewardedAd.isLoaded()) {
                    // The flag is cleared before show, so the timer cannot show a second ad.
                    adNotShown = false;
                    rewardedAd.show();

                } else if (AdConfig.facebookRewardedEnabled) {
                    if (rewardedVideoAd.isAdLoaded()) {
                        adNotShown = false;
                        rewardedVideoAd.show();

                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adNotShown = false;
                            // The StartApp video listener is empty, so the claim is made before
                            // the ad is shown rather than on completion.
                            claimReward();
                            startAppAd.showAd();

                        } else {
                            adNotShown = false;
                            claimReward();
                            showFallbackAd();

                        }
                    } else {
                        adNotShown = false;
                        claimReward();
                        showFallbackAd();
                    }
                } else {
                    // Example: Google is enabled but not loaded and Facebook is disabled. Then
                    // this branch claims and shows a fallback even if StartApp is ready, because
                    // StartApp is checked here only inside the Facebook test.
                    adNotShown = false;
                    claimReward();
                    showFallbackAd();
                }
            } else if (AdConfig.facebookRewardedEnabled) {
                if (rewardedVideoAd.isAdLoaded()) {
                    adNotShown = false;
                    rewardedVideoAd.show();

                } else if (AdConfig.startAppRewardedEnabled) {
                    if (startAppAd.isReady()) {
                        adNotShown = false;
                        claimReward();
                        startAppAd.showAd();

                    } else {
                        adNotShown = false;
                        claimReward();
                        showFallbackAd();

                    }
                } else {
                    adNotShown = false;
                    claimReward();
                    showFallbackAd();
                }
            } else if (AdConfig.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    adNotShown = false;
                    claimReward();
                    startAppAd.showAd();

                } else {
                    adNotShown = false;
                    claimReward();
                    showFallbackAd();

                }
            } else {
                // No rewarded network is enabled, so the reward is claimed at once alongside a
                // fallback ad.
                adNotShown = false;
                claimReward();
                showFallbackAd();

            }
        }


    }

    /**
     * Creates a StartApp ad and starts loading a rewarded video. Both listeners are empty, so
     * showAdOrFinish learns readiness only through isReady.
     */
    private void loadStartAppAd() {
        startAppAd = new StartAppAd(activity);
        startAppAd.setVideoListener(() -> {
        });

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        binding = WebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        // Ads start loading before the timer so they have the whole countdown to become ready.
        // showAdOrFinish only checks readiness and never loads.
        if (AdConfig.googleRewardedEnabled) {
            loadGoogleAd();

        }
        if (AdConfig.facebookRewardedEnabled) {
            loadFacebookAd();

        }
        if (AdConfig.startAppRewardedEnabled) {
            loadStartAppAd();

        }
        showBannerAd();
        // loadingDialog must exist before claimReward runs, and claimReward runs no earlier than
        // the timer's end.
        loadingDialog = new LoadingDialog(activity);
        /*
         * Initialize Views
         * */
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.pb);
        timerText = findViewById(R.id.tvTimer);
        circularProgressBar = findViewById(R.id.progressBars);

        setSupportActionBar(binding.toolbar);
        // The toolbar was just set as the action bar, so getSupportActionBar returns it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing or non-numeric "timer" extra makes Integer.parseInt throw
        // NumberFormatException, so the launching intent must send a numeric string.
        timerSeconds = Integer.parseInt(getIntent().getStringExtra("timer"));
        timerMillis = timerSeconds * 1000;
        url = getIntent().getStringExtra("url");
        offerId = getIntent().getStringExtra("id");
        /*
         * setting up the timer
         * */
        countDownTimer = new CountDownTimer(timerMillis, 1000) {
            // Progress is the remaining share in percent and falls from 100 toward 0. With
            // timerSeconds 30 and 15400 ms left, seconds is 15 and the bar is set to 50.
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                circularProgressBar.setProgress(seconds * 100f / timerSeconds);
                if (timerText != null) {
                    timerText.setText(String.valueOf(seconds));
                }
            }

            public void onFinish() {
                // This fires once when the countdown ends. onDestroy cancels the timer so it does
                // not fire after the activity is gone.
                showAdOrFinish();
            }
        }.start();

        /*
         * Set intended url
         * */
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // The chrome client drives the linear bar, making it visible on every progress update and
        // hiding it at 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish, so leaving before the countdown ends shows no ad and claims
        // nothing.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
