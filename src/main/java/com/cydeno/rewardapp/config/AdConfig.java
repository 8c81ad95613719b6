/*
 * Holds global, mutable switches and id strings for rewarded, banner and interstitial ads, read
 * directly by the screens. Every field is public, static and non-final. Tests can therefore flip a
 * network on at runtime, as AdOrderTest does. Because static values persist for the whole process,
 * a test that changes a flag has to set it back afterwards.
 */
package com.cydeno.rewardapp.config;

/**
 * Ad settings the screens read. Every network is off (no ad network is reachable), and the unit
 * and placement ids are placeholders to be replaced with the app's own.
 */
public class AdConfig {
    public static boolean googleRewardedEnabled = false;
    public static boolean adMobRewardedEnabled = false;
    public static boolean facebookRewardedEnabled = false;
    public static boolean startAppRewardedEnabled = false;

    public static boolean adMobBannerEnabled = false;
    public static boolean googleBannerEnabled = false;
    public static boolean facebookBannerEnabled = false;
    public static boolean startAppBannerEnabled = false;
    public static boolean primaryBannerEnabled = false;
    public static boolean secondaryBannerEnabled = false;
    public static boolean tertiaryBannerEnabled = false;

    public static boolean adMobInterstitialEnabled = false;
    public static boolean facebookInterstitialEnabled = false;
    public static boolean startAppInterstitialEnabled = false;
    public static boolean primaryInterstitialEnabled = false;
    public static boolean secondaryInterstitialEnabled = false;
    public static boolean tertiaryInterstitialEnabled = false;
    public static boolean fallbackOneEnabled = false;
    public static boolean fallbackTwoEnabled = false;
    public static boolean fallbackThreeEnabled = false;

    public static String googleRewardedAdUnitId = "ADMOB_REWARDED_UNIT_ID";
    /**
     * Both aliases copy the string once, when the class is initialised. Assigning
     * googleRewardedAdUnitId later leaves adMobRewardedUnitId and adMobRewardedId unchanged.
     */
    public static String adMobRewardedUnitId = googleRewardedAdUnitId;
    public static String adMobRewardedId = googleRewardedAdUnitId;
    public static String adMobBannerUnitId = "ADMOB_BANNER_UNIT_ID";
    public static String adMobInterstitialUnitId = "ADMOB_INTERSTITIAL_UNIT_ID";
    public static String facebookRewardedPlacementId = "FACEBOOK_REWARDED_PLACEMENT_ID";
    /**
     * Copied once at class initialisation, like the AdMob aliases above. A later change to
     * facebookRewardedPlacementId is not seen here.
     */
    public static String facebookRewardedId = facebookRewardedPlacementId;
    public static String facebookBannerPlacementId = "FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialPlacementId = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
}
