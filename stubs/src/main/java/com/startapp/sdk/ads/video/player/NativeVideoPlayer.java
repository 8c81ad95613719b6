// Stand-in for StartApp's native video player: only its media error codes.
package com.startapp.sdk.ads.video.player;

public class NativeVideoPlayer {
    public enum MediaErrorExtra { MEDIA_ERROR_IO, MEDIA_ERROR_TIMED_OUT, MEDIA_ERROR_UNKNOWN }
}
