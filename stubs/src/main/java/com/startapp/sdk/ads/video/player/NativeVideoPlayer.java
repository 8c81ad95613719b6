// Stand-in for StartApp's native video player: the device's MediaPlayer behind the SDK's player
// interface, with the SDK's media error codes.
package com.startapp.sdk.ads.video.player;

import android.media.MediaPlayer;
import java.io.IOException;

public class NativeVideoPlayer implements VideoPlayerInterface {
    public enum MediaErrorExtra { MEDIA_ERROR_IO, MEDIA_ERROR_TIMED_OUT, MEDIA_ERROR_UNKNOWN }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlayerErrorListener errorListener;

    public NativeVideoPlayer() {
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(extra, mp.getCurrentPosition()));
    }

    /** Loads the video from the start; a file that can't be opened is an I/O error at 0. */
    @Override
    public void setVideoLocation(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            onError(MediaPlayer.MEDIA_ERROR_IO, 0);
        }
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void setPlayerErrorListener(PlayerErrorListener l) {
        errorListener = l;
    }

    private boolean onError(int extra, int position) {
        MediaErrorExtra name = extra == MediaPlayer.MEDIA_ERROR_IO ? MediaErrorExtra.MEDIA_ERROR_IO
                : extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT ? MediaErrorExtra.MEDIA_ERROR_TIMED_OUT
                : MediaErrorExtra.MEDIA_ERROR_UNKNOWN;
        return errorListener != null && errorListener.onPlayerError(new PlayerError(name.toString(), position));
    }
}
