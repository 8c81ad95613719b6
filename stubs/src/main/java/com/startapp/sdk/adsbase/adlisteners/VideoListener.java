// Stand-in for StartApp's ad SDK: video completion listener.
package com.startapp.sdk.adsbase.adlisteners;

@FunctionalInterface
public interface VideoListener {
    void onVideoCompleted();
}
