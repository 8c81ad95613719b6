/*
 * Displays the user's stored referral code and lets the user copy it to the clipboard or share it
 * as text, with ads around both actions. onCreateView starts loading a rewarded video from each
 * network whose AdConfig flag is on, shows a banner and wires the copy and share buttons. A copy
 * tap calls showRewardedAd, which shows the first ready rewarded ad or falls back to an
 * interstitial, while a share tap shows an interstitial. The three ad fields and adHelper are
 * created in onCreateView and must exist before any button handler runs, and Back is routed to
 * OffersFragment through handleBackKey.
 */
package com.cydeno.rewardapp.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.LoadingDialog;
import com.cydeno.rewardapp.PrefManager;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.binding.ReferralFragmentBinding;
import com.cydeno.rewardapp.config.AdConfig;

public class ReferralFragment extends Fragment {
    ReferralFragmentBinding binding;
    /**
     * Each of the three rewarded-ad fields is created only by its load method. That method is
     * called from onCreateView when the network's flag is set, so the field stays null otherwise;
     * showRewardedAd reads each field only under that same flag.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd adMobAd;
    private RewardedVideoAd facebookAd;
    private StartAppAd startAppAd;

    LoadingDialog adHelper;
    /**
     * Starts true and is set false by every branch of showRewardedAd, so the rewarded-ad logic
     * runs on the first copy tap only; later taps just copy.
     */
    private boolean adPending = true;


    private void loadAdMobAd() {
        // The listener is attached after loadAd and all of its callbacks are empty, so whether the
        // ad is ready is only learned when showRewardedAd polls isLoaded.
        adMobAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        adMobAd.loadAd(AdConfig.adMobRewardedId, new com.google.android.gms.ads.AdRequest.Builder().build());

        adMobAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem item) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    private void loadFacebookAd() {
        facebookAd = new RewardedVideoAd(getActivity(),
                AdConfig.facebookRewardedId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Any error makes the same ad object load again at once. The other callbacks do
                // nothing, so readiness is only checked by showRewardedAd through isAdLoaded.
                facebookAd.loadAd();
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
        // The listener goes in through a load config built from the ad object itself, not through
        // a separate setter.
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }


    /**
     * Back's key-down puts a new OffersFragment into R.id.container. Returning true consumes it
     * so it goes no further.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            OffersFragment fragment = new OffersFragment();
            FragmentTransaction ftr = getParentFragmentManager().beginTransaction();
            ftr.replace(R.id.container, fragment);
            ftr.commit();
            return true;

        }
        return false;
    }

    /**
     * The ad is requested before copying, but the copy and the toast happen on every tap whatever
     * the ad does, because nothing here waits for the ad to close.
     */
    private void copyReferralCode(View view) {
        showRewardedAd();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text currently shown in referralCode, under the clip label "link".
        ClipData clip = ClipData
                .newPlainText("link", binding.referralCode.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Code coppied to clipboard!", Toast.LENGTH_SHORT).show();
    }

    private void shareReferralCode(View view) {
        // An interstitial is requested on every share tap, unlike the rewarded ad, which adPending
        // limits to one.
        showInterstitial();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The message joins the code shown in referralCode with a store link built from the
        // running app's package name. For example, a code ABC12 yields "Use my referral code ABC12
        // on signup." followed by the link.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("")
                + " Download Reward App and earn daliy pocket money. " +
                "Hurry! Use my referral code "
                + binding.referralCode.getText().toString() +
                " on signup.\n\nDownload link: https://play.google.com/store/apps/details?id="
                + getActivity().getPackageName());
        sharingIntent.setType("text/plain");
        // Wrapping the intent in createChooser makes Android show the share picker each time
        // instead of going straight to a default app.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Picks one banner network in the order AdMob, Facebook, StartApp and places it in
     * bannerContainer; nothing appears when no flag is set.
     */
    private void showBanner() {
        if (AdConfig.adMobBannerEnabled) {
            AppUtils.showAdMobBanner(getActivity(), binding.bannerContainer);
        } else if (AdConfig.facebookBannerEnabled) {
            AppUtils.showFacebookBanner(getActivity(), binding.bannerContainer);
        } else if (AdConfig.startAppBannerEnabled) {
            AppUtils.showStartAppBanner(getActivity(), binding.bannerContainer);
        }
    }

    /**
     * Uses the same order for the interstitial. It is also the fallback whenever showRewardedAd
     * finds no ready rewarded ad.
     */
    private void showInterstitial() {
        if (AdConfig.adMobInterstitialEnabled) {
            AppUtils.showAdMobInterstitial(getActivity());
        } else if (AdConfig.facebookInterstitialEnabled) {
            AppUtils.showFacebookInterstitial(getActivity());
        } else if (AdConfig.startAppInterstitialEnabled) {
            AppUtils.showStartAppInterstitial(getActivity());
        }
    }

    // Shows the first loaded rewarded ad of the enabled networks, once per fragment.
    private void showRewardedAd() {
        // The loading dialog is shown first and hidden in every branch before any ad is shown,
        // since nothing here waits for a load. The chain checks AdMob, then Facebook, then
        // StartApp, skipping networks that are disabled or not loaded. For example, with AdMob
        // enabled but not loaded and Facebook enabled and loaded, the Facebook ad is shown; if
        // Facebook were not loaded either and StartApp were off, an interstitial is shown.
        if (adPending) {
            adHelper.showLoading();
            if (AdConfig.adMobRewardedEnabled) {
                if (adMobAd.isLoaded()) {
                    adPending = false;
                    adHelper.hideLoading();
                    adMobAd.show();
                } else if (AdConfig.facebookRewardedEnabled) {
                    if (facebookAd.isAdLoaded()) {
                        adPending = false;
                        adHelper.hideLoading();
                        facebookAd.show();
                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adPending = false;
                            adHelper.hideLoading();
                            startAppAd.showAd();
                        } else {
                            adHelper.hideLoading();
                            adPending = false;
                            showInterstitial();
                        }
                    } else {
                        adHelper.hideLoading();
                        adPending = false;
                        showInterstitial();
                    }
                } else {
                    adHelper.hideLoading();
                    adPending = false;
                    showInterstitial();
                }
            } else {
                // With AdMob's flag off, this branch repeats the Facebook and StartApp checks with
                // the same interstitial fallback.
                if (AdConfig.facebookRewardedEnabled) {
                    if (facebookAd.isAdLoaded()) {
                        adPending = false;
                        adHelper.hideLoading();
                        facebookAd.show();
                    } else if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adPending = false;
                            adHelper.hideLoading();
                            startAppAd.showAd();
                        } else {
                            adHelper.hideLoading();
                            adPending = false;
                            showInterstitial();
                        }
                    } else {
                        adHelper.hideLoading();
                        adPending = false;
                        showInterstitial();
                    }
                } else {
                    if (AdConfig.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            adPending = false;
                            adHelper.hideLoading();
                            startAppAd.showAd();
                        } else {
                            adHelper.hideLoading();
                            adPending = false;
                            showInterstitial();
                        }
                    } else {
                        adHelper.hideLoading();
                        adPending = false;
                        showInterstitial();
                    }
                }
            }
        }
    }

    private void loadStartAppAd() {
        startAppAd = new StartAppAd(getActivity());
        // The video listener and both load callbacks are empty, so showRewardedAd learns readiness
        // only through isReady.
        startAppAd.setVideoListener(() -> {

        });
        // REWARDED_VIDEO mode asks StartApp for a rewarded video rather than its default ad type.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReferralFragmentBinding.inflate(getLayoutInflater());
        // Must be created here because showRewardedAd calls showLoading and hideLoading on it.
        adHelper = new LoadingDialog(getActivity());
        // Each enabled network starts loading now, so any of them may be ready by the first copy
        // tap; a network whose flag is off leaves its ad field null.
        if (AdConfig.adMobRewardedEnabled) {
            loadAdMobAd();
        }
        if (AdConfig.facebookRewardedEnabled) {
            loadFacebookAd();
        }
        if (AdConfig.startAppRewardedEnabled) {
            loadStartAppAd();
        }
        // The root must hold focus for its OnKeyListener to receive Back, and being focusable in
        // touch mode lets it take focus while the user is touching the screen.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            return handleBackKey(v, keyCode, event);
        });


        showBanner();

        // The code is read with PrefManager.getValue under the key "referid", whereas
        // ProfileFragment reads its fields through getString.
        binding.referralCode.setText(PrefManager.getValue("referid", getContext()));

        // Method references bind the buttons to the private handlers, and both handlers ignore the
        // clicked view.
        binding.copyButton.setOnClickListener(this::copyReferralCode);
        binding.shareButton.setOnClickListener(this::shareReferralCode);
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
}
