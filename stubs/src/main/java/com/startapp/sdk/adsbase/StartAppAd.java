// Stand-in for StartApp's ad SDK: ads never load.
package com.startapp.sdk.adsbase;

import android.content.Context;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd {
    public enum AdMode { REWARDED_VIDEO }

    public StartAppAd(Context ctx) {
    }

    public static void showAd(Context ctx) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    /**
     * Never calls the listener, unlike the SDK, which reports onReceiveAd or onFailedToReceiveAd.
     */
    public void loadAd(AdMode mode, AdEventListener listener) {
    }

    /**
     * Always false here, so a rewarded video is never shown.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
