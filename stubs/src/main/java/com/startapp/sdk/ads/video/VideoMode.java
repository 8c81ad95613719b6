// Stand-in for StartApp's video ad mode: just what VideoMode$4 and VideoMode$18 use.
package com.startapp.sdk.ads.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.startapp.sdk.ads.video.player.VideoPlayerInterface;

public class VideoMode {
    private final Context context;
    private final VideoAdDetails videoAdDetails;
    final Handler handler = new Handler(Looper.getMainLooper());
    MediaEvents mediaEvents = new MediaEvents();
    final View videoContainer;
    final VideoPlayerInterface videoPlayer;
    int maxRetries;
    boolean retryEnabled = true;
    boolean playbackActive;
    boolean aborted;
    int retryCount;
    VideoPlayerInterface.PlayerError lastError;

    public VideoMode(Context ctx, View videoContainer, VideoPlayerInterface player, String localVideoPath, int maxRetries) {
        this.context = ctx;
        this.videoContainer = videoContainer;
        this.videoPlayer = player;
        this.videoAdDetails = new VideoAdDetails(localVideoPath);
        this.maxRetries = maxRetries;
        player.setPlayerErrorListener(new VideoMode$18(this));
    }

    public void showVideo() {
        videoPlayer.setVideoLocation(videoAdDetails.getLocalVideoPath());
        handler.post(new VideoMode$4(this));
    }

    void startPlayback() {
        playbackActive = true;
        videoPlayer.start();
    }

    void prepareForRetry() {
        playbackActive = false;
    }

    void handlePlayerError(VideoPlayerInterface.PlayerError e) {
        lastError = e;
        abortVideo();
    }

    void abortVideo() {
        playbackActive = false;
        aborted = true;
    }

    VideoAdDetails getVideoAdDetails() {
        return videoAdDetails;
    }

    Context getContext() {
        return context;
    }

    static class VideoAdDetails {
        private final String localVideoPath;

        VideoAdDetails(String localVideoPath) {
            this.localVideoPath = localVideoPath;
        }

        String getLocalVideoPath() {
            return localVideoPath;
        }
    }

    static class MediaEvents {
        boolean startSent;

        void k() {
            startSent = true;
        }
    }
}
