/*
 * Plays a YouTube video for a number of seconds set by the launching intent, then tries to show a
 * rewarded ad and claims the video offer's reward. onCreate starts loading each enabled rewarded
 * ad and shows a banner. It reads the "timer", "video_id" and "id" extras, loads the video once
 * the player is ready, and starts a CountDownTimer whose onFinish calls showAdOrFinish. Google and
 * Facebook rewards are claimed from their listeners; StartApp and the no-ad case claim at once,
 * the latter with a fallback ad. Leaving early through back or a menu item cancels the timer, so
 * no claim is made.
 */
package com.cydeno.rewardapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.cydeno.rewardapp.config.AdConfig;
import com.cydeno.rewardapp.binding.YtVideoBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YTVideoActivity extends AppCompatActivity {
    CircularProgressBar circularProgressBar;
    TextView timerText;
    /**
     * videoId is loaded into the player, and offerId is the last segment of the claim URL.
     */
    String videoId, offerId;
    /**
     * timerMillis is timerSeconds times 1000, so a "timer" of "45" gives 45000 ms.
     */
    int timerMillis, timerSeconds;
    Activity activity;
    CountDownTimer countDownTimer;
    /**
     * This dialog is shown at the start of claimReward and dismissed by both of its callbacks.
     */
    LoadingDialog loadingDialog;
    YouTubePlayerView youTubePlayerView;
    YtVideoBinding binding;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    private RewardedVideoAd rewardedVideoAd;
    private StartAppAd startAppAd;
    /**
     * Every branch of showAdOrFinish sets this to false, so the end-of-timer choice happens once.
     */
    private boolean adNotShown = true;

    /**
     * Gets the MobileAds rewarded instance, loads the configured unit, then attaches a listener
     * whose only action is claiming on onRewarded.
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
                // For Google the reward is claimed only when the ad grants it.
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
     * Shows the loading dialog, then builds the request with the stored token and a Volley retry
     * policy of 20000 ms with 2 retries. The claim URL is the base URL plus "api/v1/cr_video/",
     * user_id and offerId.
     */
    private void claimReward() {
        loadingDialog.show();
        h.d.a.g.d.b request = new h.d.a.g.d.b(this);
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // For example, user_id "42" and offerId "9" give the base URL + "api/v1/cr_video/42/9".
        request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/cr_video/" + PrefManager.getString("user_id", this) + "/" + offerId);
        request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void a(int statusCode, String message, Map<String, String> error, boolean showError, long timestamp, String method) {
                // The a callback shows a retry message and dismisses the dialog so it does not
                // stay on screen.
                AppUtils.showMessage(activity, "Try Again Later");
                loadingDialog.dismiss();
            }

            @Override
            public void d(int statusCode, String response, Map<String, String> responseHeaders, boolean isCache, long dataSize, String time) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "data" string is shown in the result dialog. Non-JSON, or a body without
                    // "data", ends in the retry message instead.
                    AppUtils.showResultDialog(activity, jsonObject.getString("data"), "show", "close");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(activity, "Try Again Later");
                }
            }
        });


    }

    /**
     * Loads a Facebook rewarded video whose listener reloads on any error and claims the reward
     * when the video completes.
     */
    private void loadFacebookAd() {
        rewardedVideoAd = new RewardedVideoAd(activity, AdConfig.facebookRewardedPlacementId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Each error starts another load of the same ad, as often as errors occur.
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
                // For Facebook the reward is claimed on video completion.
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
     * Shows at most one banner, choosing Facebook, then Google, then StartApp by their flags.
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
     * Shows the first enabled fallback ad among one, two and three, or nothing if none is enabled.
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
     * Shows the first loaded or ready ad, trying Google, then Facebook, then StartApp, each only
     * if its flag is on. Google and Facebook claim through their listeners, while StartApp and the
     * no-ad branches call claimReward here.
     */
    private void showAdOrFinish() {

        if (adNotShown) {
            if (AdConfig.googleRewardedEnabled) {
                if (rewardedAd.isLoaded()) {
                    // The flag is cleared before showing so no second ad can follow.
                    adNotShown = false;
                    rewardedAd.show();

                } else if (AdConfig.facebookRewardedEnabled) {
                    if (rewardedVideoAd.isAdLoaded()) {
                        adNotShown = false;
                        rewardedVideoAd.show();

                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adNotShown = false;
                            // The StartApp video listener is empty, so the claim goes out before
                            // the ad is shown.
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
                    // Example: Google is enabled but not loaded and Facebook is disabled. This
                    // branch then claims and shows a fallback without checking StartApp, which is
                    // only consulted inside the Facebook test here.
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
                // With no rewarded network enabled, the reward is claimed immediately and a
                // fallback ad is shown.
                adNotShown = false;
                claimReward();
                showFallbackAd();

            }
        }


    }

    /**
     * Starts loading a StartApp rewarded video with empty listeners, so readiness is seen only
     * through isReady.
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

    /**
     * Sends a view click down the same path as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * An early exit always shows a fallback ad and never claims a reward.
     */
    @Override
    public void onBackPressed() {
        showFallbackAd();
        // Cancelling here stops onFinish from running showAdOrFinish after the user has left.
        countDownTimer.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        binding = YtVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        loadingDialog = new LoadingDialog(this);
        // Ads begin loading before the countdown so they can be ready when it ends.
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

        timerText = findViewById(R.id.tvTimer);
        circularProgressBar = findViewById(R.id.progressBars);

        // A missing or non-numeric "timer" extra makes Integer.parseInt throw
        // NumberFormatException, so the intent must send a numeric string.
        timerSeconds = Integer.parseInt(getIntent().getStringExtra("timer"));
        videoId = getIntent().getStringExtra("video_id");
        offerId = getIntent().getStringExtra("id");

        timerMillis = timerSeconds * 1000;
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer, the player view receives this activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The video starts at second 1.0 once the player is ready. videoId is already set
                // at this point because the extras were read above.
                youTubePlayer.loadVideo(videoId, 1.0f);
            }
        });
        // The countdown starts at once, independent of when the video actually begins playing.
        countDownTimer = new CountDownTimer(timerMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Progress is the remaining share in percent: with timerSeconds 20 and 5100 ms
                // left, seconds is 5 and the bar is set to 25.
                circularProgressBar.setProgress(seconds * 100f / timerSeconds);
                if (timerText != null) {
                    timerText.setText(String.valueOf(seconds));
                }
            }

            public void onFinish() {
                // This fires once at zero. The cancel calls in onBackPressed and onDestroy keep it
                // from firing after an exit.
                showAdOrFinish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling covers exits that skip onBackPressed, so onFinish cannot claim for a
        // destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Every menu item is handled as back, so it also shows a fallback ad and cancels the timer,
     * and it reports the item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
