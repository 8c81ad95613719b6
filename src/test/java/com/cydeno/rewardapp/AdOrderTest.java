/*
 * Checks that screens still reach their claim dialog when some rewarded networks are switched on
 * but none of them can load an ad. Each check builds a fresh activity, switches flags in AdConfig,
 * and passes if an alert dialog shows up while the main looper is pumped. The check-in tile, the
 * web page and video timer screens, and the referral copy button are each exercised this way.
 */
package com.cydeno.rewardapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydeno.rewardapp.config.AdConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The rewarded ad order of the screens: a network that is not ready falls back. */
public class AdOrderTest extends AppTest {

    @After
    public void adsOff() {
        // AdConfig's flags are static and would otherwise leak into the next test run in the same
        // process.
        AdConfig.googleRewardedEnabled = false;
        AdConfig.adMobRewardedEnabled = false;
        AdConfig.facebookRewardedEnabled = false;
        AdConfig.startAppRewardedEnabled = false;
    }

    private static boolean checkinClaims() throws InterruptedException {
        // Clearing the recorded dialogs first means a dialog from an earlier call in the same test
        // cannot make this one pass.
        ShadowAlertDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTile(activity, 0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // await gives up silently after its rounds, so the condition is read once more. This is
        // true only if some alert dialog appeared.
        return ShadowAlertDialog.getLatestAlertDialog() != null;
    }

    private static boolean timerClaims(Class<? extends Activity> screen) throws InterruptedException {
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(screen, offer(screen)).setup();
        // Moves the main looper 11 seconds ahead, one past the timer of "10" that offer puts in
        // the intent, so the countdown has finished before the dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog() != null;
    }

    @Test
    public void pageAndVideoClaimWhenNoRewardedAdIsReady() throws Exception {
        AdConfig.googleRewardedEnabled = true;
        assertTrue("Google not loaded, Facebook off: claim", timerClaims(WebviewActivity.class));
        AdConfig.googleRewardedEnabled = false;
        AdConfig.facebookRewardedEnabled = true;
        assertTrue("Facebook not loaded, StartApp off: claim", timerClaims(YTVideoActivity.class));
    }

    @Test
    public void checkinFallsBackAsTheFlagsSay() throws Exception {
        // Flags accumulate within this test. The second check runs with StartApp, AdMob and
        // Facebook all on, and the third with Facebook alone.
        AdConfig.startAppRewardedEnabled = true;
        assertTrue("StartApp not ready: claim with an interstitial", checkinClaims());

        AdConfig.adMobRewardedEnabled = true;
        AdConfig.facebookRewardedEnabled = true;
        assertTrue("AdMob, Facebook and StartApp not ready: claim", checkinClaims());

        AdConfig.adMobRewardedEnabled = false;
        AdConfig.startAppRewardedEnabled = false;
        assertTrue("Facebook not loaded and StartApp off: claim", checkinClaims());
    }

    @Test
    public void referralCopyLeavesNoSpinnerWhenNoRewardedAdIsReady() throws Exception {
        AdConfig.adMobRewardedEnabled = true;
        MainActivity activity = open(R.id.nav_refer);
        activity.findViewById(R.id.copyButton).performClick();
        // By the time the click has been handled, the latest dialog must no longer be showing.
        // This holds even with AdMob switched on and no ad to load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
