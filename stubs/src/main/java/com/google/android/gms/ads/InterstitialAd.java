// Stand-in for Google Mobile Ads' interstitial ad: never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context ctx) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false in this stub; the SDK reports true once the interstitial has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
