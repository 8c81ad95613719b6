/*
 * Drives VideoMode against Robolectric's ShadowMediaPlayer, whose media info for the cached file
 * runs 30 s and is set to fail with an IO error at 3 s. The create listener captures the shadow of
 * every MediaPlayer made, so tests can move its position and raise errors by hand. After each step
 * they idle the main looper so VideoMode's posted work runs before the checks. The tests cover
 * retries, errors handed on at once, the display delay and aborting when showing fails.
 */
package com.startapp.sdk.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.startapp.sdk.ads.video.player.NativeVideoPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** VideoMode$18's retry rule and VideoMode$4's display step, on the MediaPlayer-backed player. */
@RunWith(RobolectricTestRunner.class)
public class VideoModeTest {
    private final View container = new View(RuntimeEnvironment.getApplication());
    private ShadowMediaPlayer media;
    private VideoMode mode;

    @Before
    public void setUp() {
        // 30 000 ms long with no preparation delay.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(30000, 0);
        info.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/cache/ad.mp4"), info);
        // Each newly created player overwrites media, so it always holds the latest player's
        // shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = shadow);
        mode = new VideoMode(RuntimeEnvironment.getApplication(), container, new NativeVideoPlayer(), "/cache/ad.mp4", 1);
    }

    /** Shows the video and runs it through the display delay to where its error comes, at 3 s. */
    private void playToError() {
        mode.showVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + 3000));
    }

    /** The device's player fails at the given position with the given extra. */
    private void fail(int position, int extra) {
        media.setCurrentPosition(position);
        media.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, extra);
        // Runs the work the error listener posted, so VideoMode's reaction is visible to the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ioErrorRetriesFromItsPositionWhileRetriesRemain() {
        playToError();
        // The scheduled IO error used the first retry: the player is prepared again at the 3000 ms
        // it failed at, and nothing is reported.
        assertEquals(1, mode.retryCount);
        assertEquals(State.PREPARED, media.getState());
        assertEquals(3000, media.getCurrentPositionRaw());
        assertNull(mode.lastError);

        // A second IO error, at 5 s, is also retried from its own position.
        fail(5000, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(2, mode.retryCount);
        assertEquals(5000, media.getCurrentPositionRaw());
        assertNull(mode.lastError);

        // A third IO error is handed on with its 7 s position and the video aborts, so two retries
        // are the most allowed here.
        fail(7000, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("MEDIA_ERROR_IO", mode.lastError.getErrorExtra());
        assertEquals(7000, mode.lastError.getPosition());
        assertTrue(mode.aborted);
    }

    @Test
    public void otherErrorsAreHandedOnAtOnce() {
        // No time passes after showing, so the errors below arrive before the display delay ends.
        mode.showVideo();
        fail(5000, MediaPlayer.MEDIA_ERROR_TIMED_OUT);
        assertEquals("MEDIA_ERROR_TIMED_OUT", mode.lastError.getErrorExtra());
        // An IO error at position 0 is also handed on with no retry, and retryCount stays 0
        // throughout.
        fail(0, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("MEDIA_ERROR_IO", mode.lastError.getErrorExtra());
        assertEquals(0, mode.retryCount);
    }

    @Test
    public void showVideoShowsContainerThenStartsAfterDisplayDelay() {
        container.setVisibility(View.GONE);
        mode.showVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The start event goes out as soon as the video is shown, while the player is prepared but
        // not yet started.
        assertTrue(mode.mediaEvents.startSent);
        assertEquals(State.PREPARED, media.getState());

        // Playback starts only once the 1000 ms display delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(State.STARTED, media.getState());
        assertTrue(mode.playbackActive);
    }

    @Test
    public void failureWhileShowingAbortsTheVideo() {
        // A null container makes showing fail, and the test expects that failure to abort the
        // video rather than escape.
        VideoMode broken = new VideoMode(RuntimeEnvironment.getApplication(), null, new NativeVideoPlayer(), "/cache/ad.mp4", 1);
        broken.showVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broken.aborted);
    }
}
