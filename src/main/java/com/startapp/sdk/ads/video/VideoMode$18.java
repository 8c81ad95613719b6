/*
 * Handles a player error for the owning VideoMode. It marks playback inactive, then either retries
 * by reloading the local video file and seeking back to where the error hit, or hands the error to
 * the mode's general error handling.
 */
package com.startapp.sdk.ads.video;

import com.startapp.sdk.ads.video.player.NativeVideoPlayer;
import com.startapp.sdk.ads.video.player.VideoPlayerInterface;

final class VideoMode$18 implements VideoPlayerInterface.PlayerErrorListener {
    private VideoMode videoMode;
    VideoMode$18(final VideoMode mode) {
        this.videoMode = mode;
    }

    @Override
    public final boolean onPlayerError(VideoPlayerInterface.PlayerError error) {
        this.videoMode.playbackActive = false;
        // On an I/O error with a known position, retry playback while retries remain
        if (this.videoMode.retryEnabled && this.videoMode.retryCount <= this.videoMode.maxRetries && error.getPosition() > 0 && error.getErrorExtra().equals(NativeVideoPlayer.MediaErrorExtra.MEDIA_ERROR_IO.toString())) {
            // Since the check uses <=, a retry still runs when retryCount equals maxRetries, so a
            // count starting at 0 with maxRetries 2 allows three retries.
            ++this.videoMode.retryCount;
            this.videoMode.prepareForRetry();
            this.videoMode.videoPlayer.setVideoLocation(this.videoMode.getVideoAdDetails().getLocalVideoPath());
            // Resumes from the failed position instead of restarting the video from zero.
            this.videoMode.videoPlayer.seekTo(error.getPosition());
        }
        else {
            this.videoMode.handlePlayerError(error);
        }
        return true;
    }
}
