package com.startapp.sdk.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.startapp.sdk.ads.video.player.NativeVideoPlayer;
import com.startapp.sdk.ads.video.player.VideoPlayerInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VideoMode$18's retry rule and VideoMode$4's display step. */
@RunWith(RobolectricTestRunner.class)
public class VideoModeTest {
    static class Player implements VideoPlayerInterface {
        final List<String> calls = new ArrayList<>();
        PlayerErrorListener listener;

        public void setVideoLocation(String path) {
            calls.add("location " + path);
        }

        public void seekTo(int position) {
            calls.add("seek " + position);
        }

        public void start() {
            calls.add("start");
        }

        public void setPlayerErrorListener(PlayerErrorListener l) {
            listener = l;
        }
    }

    private final Player player = new Player();
    private final View container = new View(RuntimeEnvironment.getApplication());
    private final VideoMode mode = new VideoMode(RuntimeEnvironment.getApplication(), container, player, "/cache/ad.mp4", 1);

    private static VideoPlayerInterface.PlayerError error(NativeVideoPlayer.MediaErrorExtra extra, int position) {
        return new VideoPlayerInterface.PlayerError(extra.toString(), position);
    }

    @Test
    public void ioErrorRetriesFromItsPositionWhileRetriesRemain() {
        VideoPlayerInterface.PlayerError io = error(NativeVideoPlayer.MediaErrorExtra.MEDIA_ERROR_IO, 5000);
        assertTrue(player.listener.onPlayerError(io));
        assertTrue(player.listener.onPlayerError(io));
        assertEquals(List.of("location /cache/ad.mp4", "seek 5000", "location /cache/ad.mp4", "seek 5000"), player.calls);
        assertNull(mode.lastError);

        player.listener.onPlayerError(io);
        assertSame(io, mode.lastError);
        assertEquals(2, mode.retryCount);
    }

    @Test
    public void otherErrorsAreHandedOnAtOnce() {
        VideoPlayerInterface.PlayerError timeout = error(NativeVideoPlayer.MediaErrorExtra.MEDIA_ERROR_TIMED_OUT, 5000);
        player.listener.onPlayerError(timeout);
        assertSame(timeout, mode.lastError);
        VideoPlayerInterface.PlayerError atStart = error(NativeVideoPlayer.MediaErrorExtra.MEDIA_ERROR_IO, 0);
        player.listener.onPlayerError(atStart);
        assertSame(atStart, mode.lastError);
        assertTrue(player.calls.isEmpty());
    }

    @Test
    public void showVideoShowsContainerThenStartsAfterDisplayDelay() {
        container.setVisibility(View.GONE);
        mode.showVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(mode.mediaEvents.startSent);
        assertFalse(player.calls.contains("start"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("start"), player.calls);
        assertTrue(mode.playbackActive);
    }

    @Test
    public void failureWhileShowingAbortsTheVideo() {
        VideoMode broken = new VideoMode(RuntimeEnvironment.getApplication(), null, player, "/cache/ad.mp4", 1);
        broken.showVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broken.aborted);
    }
}
