// Stand-in for StartApp's ad SDK: shared ad configuration.
package com.startapp.sdk.adsbase;

public class AdsCommonMetaData {
    private static final AdsCommonMetaData INSTANCE = new AdsCommonMetaData();
    private final VideoConfig videoConfig = new VideoConfig();

    public static AdsCommonMetaData getInstance() {
        return INSTANCE;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public static class VideoConfig {
        private final long displayDelay = 1000;

        public long getDisplayDelay() {
            return displayDelay;
        }
    }
}
