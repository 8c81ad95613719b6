// Stand-in for Google Mobile Ads' rewarded video ad: never loads.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void loadAd(String unitId, AdRequest request) {
    }

    /**
     * The listener is discarded, so no load, reward or close callback ever fires, unlike the SDK.
     */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
