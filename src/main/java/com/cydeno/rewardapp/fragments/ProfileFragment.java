/*
 * Shows the user's stored email, name and phone on a profile screen, with a banner and an
 * interstitial from whichever ad network the static AdConfig flags enable. onCreateView inflates
 * the binding, requests the ads, fills the three text fields from PrefManager and then wires the
 * Back key so that it swaps in OffersFragment. The binding field is set in onCreateView and must
 * exist before showBanner runs, because the banner goes into its bannerContainer.
 */
package com.cydeno.rewardapp.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.startapp.sdk.adsbase.StartAppAd;
import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.PrefManager;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.binding.ProfileFragmentBinding;
import com.cydeno.rewardapp.config.AdConfig;

public class ProfileFragment extends Fragment {
    ProfileFragmentBinding binding;

    public ProfileFragment() {
        new StartAppAd(getActivity());
    }

    /**
     * Back's key-down puts a new OffersFragment into R.id.container. Returning true consumes it.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            OffersFragment fragment = new OffersFragment();
            // No addToBackStack call is made, so this replace leaves no entry for a later Back to
            // return to.
            FragmentTransaction ftr = getParentFragmentManager().beginTransaction();
            ftr.replace(R.id.container, fragment);
            ftr.commit();
            return true;

        }
        return false;
    }

    /**
     * Only one banner is shown. AdMob wins when its flag is set, then Facebook, then StartApp, and
     * with all three flags off the container stays empty. For example, with AdMob off and both
     * Facebook and StartApp on, a Facebook banner is shown.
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
     * Uses the same network order as the banner, for a full-screen ad requested once per
     * onCreateView; nothing is shown when all three flags are false.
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
        binding = ProfileFragmentBinding.inflate(getLayoutInflater());


        // Both ad calls need binding to be inflated first, so they come after the inflate and
        // before the fields are filled.
        showBanner();
        showInterstitial();

        binding.emailText.setText(PrefManager.getString("email", getActivity()));
        binding.nameText.setText(PrefManager.getString("name", getActivity()));
        binding.phoneText.setText(PrefManager.getString("phone", getActivity()));
        // A view's OnKeyListener only gets key events while that view holds focus, so the root is
        // made focusable in touch mode and given focus; without this, handleBackKey would not run.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            return handleBackKey(v, keyCode, event);
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
