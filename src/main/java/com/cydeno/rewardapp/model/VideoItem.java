/*
 * Mutable holder for one watchable video. All five values are strings, including the point award
 * and the timer, and each stays null until its setter runs.
 */
package com.cydeno.rewardapp.model;

/**
 * A video to watch for points.
 */
public class VideoItem {
    private String id, title, videoId, point, timer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * The timer comes back as stored text, such as "10". Any conversion to a number is left to
     * whoever reads it.
     */
    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
