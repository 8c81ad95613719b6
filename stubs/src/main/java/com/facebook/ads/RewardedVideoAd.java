// Stand-in for Facebook's Audience Network ad SDK: rewarded video that never fills.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    public RewardedVideoAd(Context ctx, String placementId) {
    }

    public void loadAd() {
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
    }

    public RewardedVideoLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoLoadConfigBuilder();
    }

    /**
     * Always false here, so callers never reach show().
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public static class RewardedVideoLoadConfigBuilder {
        /**
         * The listener is dropped, so none of its callbacks ever fire, unlike the SDK, which
         * reports load, error and completion to it.
         */
        public RewardedVideoLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig();
        }
    }

    public static class RewardedVideoLoadAdConfig {
    }
}
