/*
 * Reveals the video container, notifies media events if any exist, and schedules a follow-up task
 * after the configured display delay; any throwable aborts the video and sends an error report.
 */
package com.startapp.sdk.ads.video;

import android.view.View;

import com.startapp.sdk.adsbase.AdsCommonMetaData;
import com.startapp.sdk.adsbase.errors.ErrorReport;

final class VideoMode$4 implements Runnable {
    final VideoMode videoMode;

    VideoMode$4(final VideoMode mode) {
        this.videoMode = mode;
    }

    @Override
    public final void run() {
        try {
            this.videoMode.videoContainer.setVisibility(View.VISIBLE);
            // Media events are optional, so the notification is skipped when they are absent.
            if (this.videoMode.mediaEvents != null) {
                this.videoMode.mediaEvents.k();
            }
            this.videoMode.handler.postDelayed(new VideoMode$4$1(this), AdsCommonMetaData.getInstance().getVideoConfig().getDisplayDelay());
        }
        catch (Throwable t) {
            // Any failure above, including a configuration lookup failure, ends the video.
            this.videoMode.abortVideo();
            new ErrorReport(t).send(this.videoMode.getContext());
        }
    }
}
