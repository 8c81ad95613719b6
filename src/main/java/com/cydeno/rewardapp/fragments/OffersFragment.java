/*
 * Shows the main offers menu: a grid of reward categories whose taps open other screens or run the
 * daily check-in. OfferAdapter builds each tile from three parallel arrays in RewardCategories and
 * routes a tap by its action key through onOfferClicked. The check-in picks a rewarded ad network
 * through nested flag checks, and the credit request claimDailyReward runs either from an ad's
 * completion callback or straight away. canCheckIn is cleared on most check-in paths and set again
 * when the request answers; onCreateView must run first because it creates the loading dialog, ad
 * objects and adapter.
 */
package com.cydeno.rewardapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.SpinActivity;
import com.cydeno.rewardapp.WeburlActivity;
import com.cydeno.rewardapp.WithdrawActivity;
import com.cydeno.rewardapp.config.AdConfig;
import com.cydeno.rewardapp.RewardCategories;
import com.cydeno.rewardapp.LoadingDialog;
import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.PrefManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersFragment extends Fragment {

    com.cydeno.rewardapp.binding.OffersMenuBinding binding;

    /**
     * Blocking loading dialog kept up while claimDailyReward waits for the server.
     */
    LoadingDialog progress;

    /**
     * Null unless onCreateView created it because its AdConfig flag was on; onDailyCheckinClicked
     * checks the same flags before using one.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd adMobRewardedAd;
    private RewardedVideoAd fbRewardedAd;
    private StartAppAd startAppAd;

    /**
     * Gate for onDailyCheckinClicked: taps are ignored while it is false, and both reply paths of
     * claimDailyReward set it back to true.
     */
    boolean canCheckIn = true;


    /**
     * Loads the AdMob rewarded ad for the configured unit; here onRewarded calls claimDailyReward,
     * so reaching the reward point of the video credits the daily check-in.
     */
    private void initAdMobRewarded() {
        adMobRewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        adMobRewardedAd.loadAd(AdConfig.adMobRewardedUnitId,
                new com.google.android.gms.ads.AdRequest.Builder().build());
        adMobRewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                claimDailyReward();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Creates and loads the Audience Network rewarded ad; each error starts another load, a video
     * played to the end calls claimDailyReward, and clicks and closes are only logged.
     */
    private void initFacebookRewarded() {
        fbRewardedAd = new RewardedVideoAd(getActivity(), AdConfig.facebookRewardedPlacementId);


        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load, try again
                fbRewardedAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                // The video has been played to the end
                claimDailyReward();
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("TAG", "Rewarded video ad closed!");
            }
        };

        // Load the ad with the listener created above.
        RewardedVideoAd.RewardedVideoLoadConfigBuilder loadAdConfig = fbRewardedAd.buildLoadAdConfig();
        fbRewardedAd.loadAd(loadAdConfig.withAdListener(rewardedVideoAdListener).build());

    }

    /**
     * Sends the daily credit request for the stored user id with the stored token, keeping the
     * loading dialog up until a reply arrives. Both reply paths hide the dialog and set canCheckIn
     * back to true first, so another check-in is allowed even when the reply cannot be parsed.
     */
    private void claimDailyReward() {
        progress.showLoading();
        h.d.a.g.d.b _request = new h.d.a.g.d.b(getActivity());
        _request.m("application/json");
        _request.c("Authorization", PrefManager.getString("token", getActivity()));
        _request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/cr_daily/" + PrefManager.getString("user_id", getActivity()));
        _request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void d(int code, String response, Map<String, String> headers, boolean isFromCache, long delay, String cachedResponse) {
                progress.hideLoading();
                canCheckIn = true;
                try {
                    JSONObject data = new JSONObject(response);
                    String msg = data.getString("data");
                    // A reply with a "data" string is shown as a message dialog; a body without
                    // one falls to the retry toast.
                    AppUtils.showMessageDialog(getActivity(), msg, "show", "close");


                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), "Try Again Later");
                }

            }

            @Override
            public void a(int code, String response, Map<String, String> headers, boolean isFromCache, long delay, String cachedResponse) {
                progress.hideLoading();
                canCheckIn = true;
                AppUtils.showToast(getActivity(), "Try Again Later");
            }
        });

    }


    /**
     * Replaces the content of R.id.container without adding to the back stack; AppOffersFragment
     * handles Back itself by swapping a new OffersFragment in.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ftr = getParentFragmentManager().beginTransaction();
        ftr.replace(R.id.container, fragment);
        ftr.commit();
    }


    /**
     * Shows at most one banner, the first enabled of primary, secondary and tertiary.
     */
    private void showBanner() {
        if (AdConfig.primaryBannerEnabled)
            AppUtils.showPrimaryBanner(getActivity(), binding.bannerContainer);
        else if (AdConfig.secondaryBannerEnabled)
            AppUtils.showSecondaryBanner(getActivity(), binding.bannerContainer);
        else if (AdConfig.tertiaryBannerEnabled)
            AppUtils.showTertiaryBanner(getActivity(), binding.bannerContainer);
    }

    /**
     * Shows at most one interstitial, the first enabled of primary, secondary and tertiary;
     * nothing happens when all are off.
     */
    private void showInterstitial() {
        if (AdConfig.primaryInterstitialEnabled)
            AppUtils.showPrimaryInterstitial(getActivity());

        else if (AdConfig.secondaryInterstitialEnabled)
            AppUtils.showSecondaryInterstitial(getActivity());
        else if (AdConfig.tertiaryInterstitialEnabled)
            AppUtils.showTertiaryInterstitial(getActivity());

    }

    /**
     * When an AdMob or Audience Network video is shown, crediting is left to that ad's completion
     * callback; on StartApp or interstitial paths claimDailyReward is called right away, since the
     * StartApp video listener here is empty. Example: AdMob disabled, Audience Network enabled but
     * not loaded, StartApp disabled: canCheckIn goes false, the credit request is sent and an
     * interstitial is shown.
     */
    private void onDailyCheckinClicked() {
        if (canCheckIn) {
            if (AdConfig.adMobRewardedEnabled) {
                if (adMobRewardedAd.isLoaded()) {
                    canCheckIn = false;
                    adMobRewardedAd.show();
                } else if (AdConfig.facebookRewardedEnabled) {

                    if (fbRewardedAd.isAdLoaded()) {
                        canCheckIn = false;
                        fbRewardedAd.show();
                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            canCheckIn = false;
                            claimDailyReward();
                            startAppAd.showAd();
                        } else {
                            claimDailyReward();
                            showInterstitial();
                        }
                    } else {
                        canCheckIn = false;
                        claimDailyReward();
                        showInterstitial();
                    }
                } else {
                    canCheckIn = false;
                    claimDailyReward();
                    showInterstitial();
                }


            } else if (!AdConfig.adMobRewardedEnabled) {
                if (AdConfig.facebookRewardedEnabled) {
                    if (fbRewardedAd.isAdLoaded()) {
                        canCheckIn = false;
                        fbRewardedAd.show();
                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {

                            startAppAd.showAd();
                            claimDailyReward();
                        } else {
                            canCheckIn = false;
                            claimDailyReward();
                            showInterstitial();
                        }
                    } else {
                        canCheckIn = false;
                        claimDailyReward();
                        showInterstitial();
                    }
                } else if (!AdConfig.facebookRewardedEnabled) {
                    if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            canCheckIn = false;
                            claimDailyReward();
                            startAppAd.showAd();

                        } else {
                            canCheckIn = false;
                            claimDailyReward();
                            showInterstitial();
                        }
                    } else {
                        canCheckIn = false;
                        claimDailyReward();
                        showInterstitial();
                    }
                }
            }
        }

    }

    /**
     * Creates the StartApp ad and starts loading a rewarded video; all its callbacks are empty, so
     * readiness is only learned by polling isReady in onDailyCheckinClicked.
     */
    private void initStartAppAd() {
        startAppAd = new StartAppAd(getActivity());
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


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {


        super.onResume();
    }

    /**
     * Sets the greeting from the stored name, creates the enabled ad objects so a check-in can use
     * them, shows a banner and fills the grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = com.cydeno.rewardapp.binding.OffersMenuBinding.inflate(getLayoutInflater());

        progress = new LoadingDialog(getActivity());
        binding.userName.setText(PrefManager.getString("name", getActivity()));
        if (AdConfig.adMobRewardedEnabled)
            initAdMobRewarded();

        if (AdConfig.facebookRewardedEnabled)
            initFacebookRewarded();

        if (AdConfig.startAppRewardedEnabled)
            initStartAppAd();

        showBanner();

        binding.offerGrid.setExpanded(true);
        // Arguments go in the constructor's order: titles, then tile backgrounds, then action
        // keys.
        OfferAdapter adapter = new OfferAdapter(getActivity(), RewardCategories.categoryTitles, RewardCategories.categoryImages, RewardCategories.categoryActions);

        binding.offerGrid.setAdapter(adapter);
        return binding.getRoot();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Inner class so a tap can call the fragment's showInterstitial, replaceFragment and
     * onDailyCheckinClicked. The tile count comes from titles, and the three arrays are read at
     * the same position, so backgrounds and keys need at least as many entries or getView throws
     * on the missing index.
     */
    class OfferAdapter extends ArrayAdapter<String> {

        Context context;
        int[] backgrounds;
        String[] titles;
        String[] keys;

        public OfferAdapter(Context context, String[] titles, int[] backgrounds, String[] actions) {
            super(context, R.layout.item_offer, titles);
            this.context = context;
            this.titles = titles;
            this.backgrounds = backgrounds;
            this.keys = actions;
        }

        /**
         * Every key except "daily_checkin" shows an interstitial before navigating; "app" and
         * "video" swap fragments in this container, the others start activities, and an unknown
         * key does nothing.
         */
        private void onOfferClicked(String action, View view) {
            switch (action) {
                case "reward":
                    showInterstitial();
                    Intent keoWithdraw = new Intent(getActivity(), WithdrawActivity.class);
                    startActivity(keoWithdraw);
                    break;
                case "daily_checkin":
                    onDailyCheckinClicked();
                    break;
                case "app":
                    showInterstitial();
                    replaceFragment(new AppOffersFragment());
                    break;
                case "spin":
                    showInterstitial();
                    Intent spinAct = new Intent(getActivity(), SpinActivity.class);
                    startActivity(spinAct);
                    break;
                case "video":
                    showInterstitial();
                    replaceFragment(new VideoListFragment());
                    break;

                case "visit":
                    showInterstitial();
                    Intent intent = new Intent(getActivity(), WeburlActivity.class);
                    startActivity(intent);
                    break;

            }
        }


        /**
         * Inflates a fresh tile on every call without reusing rowView; the action key is captured
         * as final so each tile's listener keeps the key for its own position.
         */
        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = inflater.inflate(R.layout.item_offer, parent, false);

            TextView textView = vi.findViewById(R.id.title);
            RelativeLayout layout = vi.findViewById(R.id.layout);

            layout.setBackgroundResource(backgrounds[position]);
            textView.setText(titles[position]);

            final String action = keys[position];

            vi.setOnClickListener(view -> onOfferClicked(action, view));
            return vi;
        }
    }


}
