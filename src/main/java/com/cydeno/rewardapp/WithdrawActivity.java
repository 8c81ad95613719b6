/*
 * Lists the available rewards in a single-column list and tries to show one rewarded ad when the
 * user navigates back. onCreate hands rewardItems to a RewardsAdapter, starts loading each enabled
 * rewarded ad and shows a banner. It then calls fetchRewards only if a network is available.
 * fetchRewards appends parsed items to that same list and notifies the adapter, so the list is the
 * state the request callback and the adapter share. Both the system back key and the back(View)
 * handler pass through showAdOnBack before the default back handling. No ad listener here claims
 * anything.
 */
package com.cydeno.rewardapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.cydeno.rewardapp.config.AdConfig;
import com.cydeno.rewardapp.binding.WithdrawBinding;
import com.cydeno.rewardapp.adapter.RewardsAdapter;
import com.cydeno.rewardapp.model.RewardItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {
    WithdrawBinding binding;
    Activity activity;
    /**
     * This list is created once in onCreate and given to the adapter, and fetchRewards only
     * appends to it, so the adapter sees each addition.
     */
    List<RewardItem> rewardItems;
    RewardsAdapter adapter;
    private com.google.android.gms.ads.reward.RewardedVideoAd googleRewardedAd;
    private RewardedVideoAd facebookRewardedAd;
    private StartAppAd startAppAd;
    /**
     * This is cleared only when an ad is actually shown. Unlike the timer screens, it stays true
     * when no ad is ready.
     */
    boolean adNotShown=true;


    /**
     * Starts loading the Google rewarded unit with a listener whose callbacks are all empty, so
     * showing this ad grants nothing here.
     */
    private void loadGoogleAd() {
        googleRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        googleRewardedAd.loadAd(AdConfig.googleRewardedAdUnitId,
                new AdRequest.Builder().build());
        googleRewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {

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
     * Loads the Facebook rewarded video with a listener that only reloads after an error.
     * Completing the video claims nothing on this screen.
     */
    private void loadFacebookAd() {
        facebookRewardedAd = new RewardedVideoAd(activity, AdConfig.facebookRewardedPlacementId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                facebookRewardedAd.loadAd();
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

            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };
        facebookRewardedAd.loadAd(facebookRewardedAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());

    }
    /**
     * The request carries the stored token, a Volley DefaultRetryPolicy of 20000 ms with 2
     * retries, and a URL made of the base URL plus "api/v1/rewards".
     */
    private void fetchRewards() {


        h.d.a.g.d.b request = new h.d.a.g.d.b(this);
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/rewards");
        request.h(String.class, new h.d.a.g.a<String>() {
            // The a callback hides the spinner and shows the empty view, leaving the list
            // untouched.
            @Override
            public void a(int statusCode, String message, Map<String, String> error, boolean showError, long timestamp, String method) {
                binding.progressBar.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(int statusCode, String response, Map<String, String> responseHeaders, boolean isCache, long dataSize, String time) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "success" is missing or not a number, getInt throws and the outer catch
                    // shows the empty view.
                    int success = jsonObject.getInt("success");


                    // Only a success value of exactly 1 reads "data", and any other value shows
                    // the empty view.
                    if (success == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is parsed in its own try, so an item missing a field
                            // such as "pointvalue" is skipped and the rest still appear.
                            try {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                RewardItem rewardItem = new RewardItem();
                                rewardItem.setId(jsonObject1.getString("id"));
                                rewardItem.setTitle(jsonObject1.getString("title"));
                                rewardItem.setImage(jsonObject1.getString("image"));
                                rewardItem.setDescription(jsonObject1.getString("description"));
                                rewardItem.setPoints(jsonObject1.getString("points"));
                                rewardItem.setPointValue(jsonObject1.getString("pointvalue"));
                                // The item is appended only after all six fields are read, so no
                                // half-filled item reaches the adapter.
                                rewardItems.add(rewardItem);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    binding.emptyView.setVisibility(View.VISIBLE);
                }

                // This runs after every d outcome, so the spinner always hides and the adapter
                // redraws. If success is 1 but "data" is empty, nothing is added and the empty
                // view is not shown.
                binding.progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });


    }
    /**
     * Shows at most one banner, choosing Facebook, then Google, then StartApp by their enabled
     * flags.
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
     * Starts loading a StartApp rewarded video with empty listeners, so showAdOnBack can only
     * check isReady.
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
     * Shows the first ready rewarded ad in the order Google, Facebook, StartApp. If none is ready
     * it claims nothing and shows no fallback.
     */
    private void showAdOnBack() {
        if (adNotShown) {
            if (AdConfig.googleRewardedEnabled) {
                if (googleRewardedAd.isLoaded()) {
                    adNotShown = false;
                    googleRewardedAd.show();

                } else if (AdConfig.facebookRewardedEnabled) {
                    if (facebookRewardedAd.isAdLoaded()) {
                        adNotShown = false;
                        facebookRewardedAd.show();

                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adNotShown = false;


                            startAppAd.showAd();

                        }
                    }
                }
            } else if (AdConfig.facebookRewardedEnabled) {
                if (facebookRewardedAd.isAdLoaded()) {
                    adNotShown = false;
                    facebookRewardedAd.show();

                } else if (AdConfig.startAppRewardedEnabled) {
                    if (startAppAd.isReady()) {
                        adNotShown = false;
                        startAppAd.showAd();

                    }
                }
            } else if (AdConfig.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    adNotShown = false;
                    startAppAd.showAd();

                }
            }
        }
    }

    /**
     * Sends a view click through the same path as the system back key, so the ad check runs for
     * both.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * showAdOnBack runs first, then the default back handling continues at once without waiting
     * for the ad to close.
     */
    @Override
    public void onBackPressed() {
        showAdOnBack();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        binding = WithdrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        rewardItems = new ArrayList<>();
        // A GridLayoutManager with a span count of 1 lays out one item per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new RewardsAdapter(this, rewardItems);
        binding.recyclerView.setAdapter(adapter);
        // Rewarded ads start loading here so they may be ready by the time the user goes back.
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
        // With no network the rewards are never requested, and only a message is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchRewards();
        } else {
            AppUtils.showMessage(activity, getString(R.string.no_internet));
        }
    }
}
