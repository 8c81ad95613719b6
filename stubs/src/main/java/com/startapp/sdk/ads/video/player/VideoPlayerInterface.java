// Stand-in for StartApp's video player interface.
package com.startapp.sdk.ads.video.player;

public interface VideoPlayerInterface {
    void setVideoLocation(String path);

    void seekTo(int position);

    void start();

    void setPlayerErrorListener(PlayerErrorListener l);

    interface PlayerErrorListener {
        boolean onPlayerError(PlayerError error);
    }

    class PlayerError {
        private final String errorExtra;
        private final int position;

        public PlayerError(String errorExtra, int position) {
            this.errorExtra = errorExtra;
            this.position = position;
        }

        public String getErrorExtra() {
            return errorExtra;
        }

        public int getPosition() {
            return position;
        }
    }
}
