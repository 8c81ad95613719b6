// Stand-in for Facebook's Audience Network ad SDK: interstitial that never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context ctx, String placementId) {
    }

    public void loadAd() {
    }

    /**
     * Always false in this stub, since nothing ever loads; the SDK returns true once an ad has
     * loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
