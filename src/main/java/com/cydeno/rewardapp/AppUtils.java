/*
 * Static helpers that the screens share: the server address, a connectivity check, a toast, a
 * one-button dialog, and loaders for AdMob, Facebook and StartApp ads. Each ad network has one
 * method that does the work. The other methods forward to it unchanged, so callers can choose by
 * network or by role and get the same result. Banner methods create a new ad view and add it to
 * the given container on every call, so two calls stack two banners. Nothing is stored between
 * calls; every method works only from its arguments and AdConfig.
 */
package com.cydeno.rewardapp;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydeno.rewardapp.config.AdConfig;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

/**
 * The app's shared helpers: the server address, network state, messages and the ad helpers.
 * Ad networks come in a fixed order: primary is AdMob, secondary Facebook, tertiary StartApp.
 */
public class AppUtils {

    /**
     * The server address: the system property rewardapp.server.url where it is set, else the
     * address the caller passes.
     */
    public static String getBaseUrl(String url) {
        // System.getProperty returns its second argument when the property is unset, so without
        // the property each caller gets back exactly the URL it passed. Callers append paths such
        // as api/v1/web/ straight onto the result, so the value must end with a slash for the
        // joined URL to be valid.
        return System.getProperty("rewardapp.server.url", url);
    }

    /**
     * Returns exactly what getBaseUrl returns; resolveUrl below does the same.
     */
    public static String getServerUrl(String url) {
        return getBaseUrl(url);
    }

    public static String resolveUrl(String url) {
        return getBaseUrl(url);
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false. A network that exists but is still connecting also gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        // The activities call showMessage below, which forwards here with LENGTH_SHORT.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * A dialog with the server's message and a button, labelled buttonText, that closes it. The
     * callers pass "show" as the mode.
     */
    public static void showMessageDialog(Context context, String message, String mode, String buttonText) {
        // The only button dismisses the dialog and runs nothing else, so closing it triggers no
        // follow-up. Back or an outside tap also closes it, because cancelable is left at the
        // builder's default.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Same dialog as showMessageDialog; SpinActivity calls this name.
     */
    public static void showResultDialog(Context context, String message, String mode, String buttonText) {
        showMessageDialog(context, message, mode, buttonText);
    }

    public static void showAdMobBanner(Context context, ViewGroup container) {
        // A new AdView is built on every call and added to the container before its load starts,
        // so it fills in when the request completes. The unit id is read from AdConfig at that
        // moment.
        AdView adView = new AdView(context);
        adView.setAdUnitId(AdConfig.adMobBannerUnitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showGoogleBanner(Context context, ViewGroup container) {
        showAdMobBanner(context, container);
    }

    public static void showPrimaryBanner(Context context, ViewGroup container) {
        showAdMobBanner(context, container);
    }

    public static void showFacebookBanner(Context context, ViewGroup container) {
        // The Facebook view takes its placement id in the constructor, and its loadAd takes no
        // request object.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AdConfig.facebookBannerPlacementId);
        container.addView(adView);
        adView.loadAd();
    }

    public static void showSecondaryBanner(Context context, ViewGroup container) {
        showFacebookBanner(context, container);
    }

    public static void showStartAppBanner(Context context, ViewGroup container) {
        container.addView(new Banner(context));
    }

    public static void showTertiaryBanner(Context context, ViewGroup container) {
        showStartAppBanner(context, container);
    }

    public static void showAdMobInterstitial(Context context) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(AdConfig.adMobInterstitialUnitId);
        ad.loadAd(new AdRequest.Builder().build());
        if (ad.isLoaded()) {
            ad.show();
        }
    }

    public static void showPrimaryInterstitial(Context context) {
        showAdMobInterstitial(context);
    }

    public static void showFallbackAdOne(Context context) {
        showAdMobInterstitial(context);
    }

    public static void showFacebookInterstitial(Context context) {
        com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, AdConfig.facebookInterstitialPlacementId);
        ad.loadAd();
        if (ad.isAdLoaded()) {
            ad.show();
        }
    }

    public static void showSecondaryInterstitial(Context context) {
        showFacebookInterstitial(context);
    }

    public static void showFallbackAdTwo(Context context) {
        showFacebookInterstitial(context);
    }

    public static void showStartAppInterstitial(Context context) {
        // StartApp's static showAd needs only the Context, with no ad object or id.
        StartAppAd.showAd(context);
    }

    public static void showTertiaryInterstitial(Context context) {
        showStartAppInterstitial(context);
    }

    /**
     * FallbackAdOne, Two and Three map to AdMob, Facebook and StartApp, the same order as primary,
     * secondary and tertiary.
     */
    public static void showFallbackAdThree(Context context) {
        showStartAppInterstitial(context);
    }
}
