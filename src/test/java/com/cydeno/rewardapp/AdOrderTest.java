package com.cydeno.rewardapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydeno.rewardapp.config.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rewarded ad order on the daily check-in: a network that is not ready falls back. */
public class AdOrderTest extends AppTest {

    @After
    public void adsOff() {
        AdConfig.adMobRewardedEnabled = false;
        AdConfig.facebookRewardedEnabled = false;
        AdConfig.startAppRewardedEnabled = false;
    }

    private static boolean checkinClaims() throws InterruptedException {
        ShadowAlertDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTile(activity, 0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog() != null;
    }

    @Test
    public void checkinFallsBackAsTheFlagsSay() throws Exception {
        AdConfig.startAppRewardedEnabled = true;
        assertTrue("StartApp not ready: claim with an interstitial", checkinClaims());

        AdConfig.adMobRewardedEnabled = true;
        AdConfig.facebookRewardedEnabled = true;
        assertTrue("AdMob, Facebook and StartApp not ready: claim", checkinClaims());

        AdConfig.adMobRewardedEnabled = false;
        AdConfig.startAppRewardedEnabled = false;
        assertFalse("Facebook not loaded and StartApp off: no claim", checkinClaims());
    }
}
