/*
 * Opens MainActivity on one bottom-navigation item at a time through the inherited open helper. It
 * checks what the container fragment shows against the signed-in user's record on the server. The
 * back-key check registers a fragment lifecycle callback before sending the key, so it can count
 * every fragment the press attaches and require exactly one OffersFragment.
 */
package com.cydeno.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydeno.rewardapp.fragments.OffersFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start and its bottom navigation: home, profile, referral and each fragment's back key. */
public class MainActivityTest extends AppTest {

    /**
     * Reads whichever fragment currently occupies R.id.container, or null if none has been added
     * there.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeShowsNameAndSixTiles() throws Exception {
        List<String> texts = texts(open(R.id.nav_home).findViewById(R.id.container));
        // The comparison is ordered, so it fixes the name first and then the tile order that
        // OffersTest's tile indexes 0 to 5 follow: daily check-in 0, spin 1, visit 2, video 3,
        // task 4, rewards 5.
        assertEquals(Arrays.asList("Asha Verma", "Daily Checkin", "Spin & Win", "Visit & Earn",
                "VideoWall", "Task", "Rewards"), texts);
    }

    @Test
    public void profileShowsSavedUser() throws Exception {
        List<String> texts = texts(open(R.id.nav_profile).findViewById(R.id.container));
        // containsAll allows other texts and any order; email and phone come from the server
        // record, so the check follows whatever data the server holds.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                server.user("1").getString("email"), "Asha Verma", server.user("1").getString("phone"))));
    }

    @Test
    public void referralCodeIsCopiedAndShared() throws Exception {
        MainActivity activity = open(R.id.nav_refer);
        String code = server.user("1").getString("referid");
        assertTrue(texts(activity.findViewById(R.id.container)).contains(code));

        activity.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code coppied to clipboard!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.shareButton).performClick();
        // Sharing goes through a chooser, and the actual share intent travels nested inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my referral code " + code));
    }

    /** A press of back, its key-down and key-up, puts one OffersFragment into the container. */
    private static void assertBackShowsOffers(MainActivity activity) throws InterruptedException {
        List<Fragment> created = new ArrayList<>();
        // Registered before the key is sent so every attach caused by the back press is counted;
        // false leaves out fragments of child managers.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                created.add(f);
            }
        }, false);
        View window = activity.getWindow().getDecorView();
        // The key-down must be consumed by something in the window, or back would fall through to
        // the activity's default handling.
        assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> true);
        assertTrue(shown(activity) instanceof OffersFragment);
        // Exactly one attach, so a back press that replaced the fragment twice would also fail.
        assertEquals(1, created.size());
    }

    @Test
    public void backKeyOfEachFragmentShowsOffers() throws Exception {
        // The three top-level screens other than home, each opened fresh.
        for (int item : new int[] {R.id.nav_wallet, R.id.nav_refer, R.id.nav_profile}) {
            assertBackShowsOffers(open(item));
        }
        // Tiles 3 and 4 swap the container fragment rather than starting an activity; the
        // assertFalse proves the tap really left offers before back is tested.
        for (int tile : new int[] {3, 4}) {
            MainActivity activity = open(R.id.nav_home);
            tapTile(activity, tile);
            assertFalse(shown(activity) instanceof OffersFragment);
            assertBackShowsOffers(activity);
        }
    }
}
