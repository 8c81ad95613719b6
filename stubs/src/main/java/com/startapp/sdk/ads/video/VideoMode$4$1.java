// Stand-in for StartApp's delayed video start (runs after the display delay).
package com.startapp.sdk.ads.video;

final class VideoMode$4$1 implements Runnable {
    private final VideoMode$4 outer;

    VideoMode$4$1(VideoMode$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.videoMode.startPlayback();
    }
}
