/*
 * Runs each home tile from a freshly set-up MainActivity and follows any activity the tile starts
 * by building it from the recorded intent. Credits are checked twice: in the dialog the app shows
 * and in the user's points and history on the server. Every expected total adds the award to a
 * base of 215 points for user 1, so each test relies on that starting balance.
 */
package com.cydeno.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.cydeno.rewardapp.stub.SignIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each tile of the home screen, run from MainActivity through to the server's reply. */
public class OffersTest extends AppTest {
    /**
     * Kept so a test can tap again on the same activity, or pause and resume it, after tap
     * returns.
     */
    ActivityController<MainActivity> main;

    private MainActivity tap(int tile) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tapTile(main.get(), tile);
        return main.get();
    }

    /**
     * Robolectric records started intents without launching anything, so this takes the last one,
     * checks its target class and builds that activity with the same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String points() throws Exception {
        return server.user("1").getString("points");
    }

    private JSONArray history() throws Exception {
        return server.user("1").getJSONArray("history");
    }

    private static String awaitDialogMessage() throws InterruptedException {
        // The latest alert dialog is held statically, so a test expecting a second dialog resets
        // it first or the old one would satisfy this wait.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static RecyclerView awaitRows(View view, int id, int rows) throws InterruptedException {
        RecyclerView list = view.findViewById(id);
        // Both counts must match: the adapter can know its rows before the list has laid them out
        // as children, and the callers click or read those children.
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        assertEquals(rows, list.getChildCount());
        return list;
    }

    /** Waits until Glide shows the server's image, of the given solid colour, not the placeholder. */
    private static void assertShows(ImageView view, int colour) throws InterruptedException {
        // Comparing the top-left pixel with the expected solid colour, not only the drawable type,
        // is what separates the loaded image from any earlier drawable.
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == colour);
        assertEquals(colour, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void dailyCheckinCreditsOncePerDay() throws Exception {
        tap(0);
        // 215 plus 10 gives 225.
        assertEquals("You earned 10 points", awaitDialogMessage());
        assertEquals("225", points());

        // Cleared so the wait below sees the second check-in's dialog, not the first.
        ShadowAlertDialog.reset();
        tapTile(main.get(), 0);
        assertEquals("You have already checked in today", awaitDialogMessage());
        // Still 225: the same-day repeat is refused and credits nothing.
        assertEquals("225", points());
    }

    @Test
    public void refusedClaimSaysTryAgainLater() throws Exception {
        // A copy of the record with a bad token is saved as the signed-in user, so the app's claim
        // is refused while the server's own record keeps its real token.
        JSONObject user = new JSONObject(server.user("1").toString()).put("token", "wrong");
        SignIn.signIn(RuntimeEnvironment.getApplication(), user);
        tap(0);
        await(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Try Again Later", ShadowToast.getTextOfLatestToast());
        // The 215 base is unchanged, so the refused claim credited nothing.
        assertEquals("215", points());
    }

    @Test
    public void spinCreditsTheServersPrize() throws Exception {
        SpinActivity spin = next(tap(1), SpinActivity.class);
        spin.findViewById(R.id.spin).performClick();
        String message = awaitDialogMessage();
        // The prize is chosen at random, so the test derives it from the new balance and only
        // checks that the dialog names that amount.
        int won = Integer.parseInt(points()) - 215;
        assertTrue(won > 0);
        assertTrue(message, message.contains(String.valueOf(won)));
    }

    @Test
    public void visitedPageIsCreditedAfterItsTimer() throws Exception {
        WeburlActivity list = next(tap(2), WeburlActivity.class);
        ListView offers = list.findViewById(R.id.list);
        // Both web offers must be listed before the first is clicked.
        await(() -> offers.getCount() == 2);
        shadowOf(offers).performItemClick(0);
        WebviewActivity page = next(list, WebviewActivity.class);
        assertEquals("https://example.com/", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Eleven seconds of main-looper time; the page's credit must arrive within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("You earned 15 points", awaitDialogMessage());
        // 215 plus 15 gives 230, and the newest history entry carries the offer's title as its
        // remarks.
        assertEquals("230", points());
        assertEquals("Example Deals", history().getJSONObject(history().length() - 1).getString("remarks"));
    }

    @Test
    public void pageOrVideoLeftBeforeItsTimerIsNotCredited() throws Exception {
        // Each screen is torn down straight after setup, before its timer can finish, and only
        // then is the looper advanced past the timers.
        Robolectric.buildActivity(WebviewActivity.class, offer(WebviewActivity.class)).setup().pause().stop().destroy();
        Robolectric.buildActivity(YTVideoActivity.class, offer(YTVideoActivity.class)).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> false);
        assertEquals("215", points());
    }

    @Test
    public void watchedVideoIsCreditedAfterItsTimer() throws Exception {
        RecyclerView videos = awaitRows(tap(3).getWindow().getDecorView(), R.id.recyclerview, 2);
        // The first row is the video whose id is checked on the player below.
        videos.getChildAt(0).performClick();
        YTVideoActivity player = next(main.get(), YTVideoActivity.class);
        assertEquals("aB3dE5fG7hI", player.getIntent().getStringExtra("video_id"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("You earned 20 points", awaitDialogMessage());
        // 215 plus 20 gives 235.
        assertEquals("235", points());
    }

    @Test
    public void installedAppIsCreditedOnReturn() throws Exception {
        RecyclerView apps = awaitRows(tap(4).getWindow().getDecorView(), R.id.recyclerView, 2);
        View row = apps.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // The touch point is the second row's own position plus 5 px, so it lands inside row 1,
        // the app expected to be "Demo Two".
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        // The details appear as a plain Dialog with its own layout, found by the appname, appimg
        // and download ids.
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Demo Two", ((TextView) details.findViewById(R.id.appname)).getText().toString());
        // Row and dialog must show the same image colour, as both load the second app's image.
        assertShows(row.findViewById(R.id.image), 0xFF8E24AA);
        assertShows(details.findViewById(R.id.appimg), 0xFF8E24AA);

        details.findViewById(R.id.download).performClick();
        // Download only leaves for the store as an ACTION_VIEW intent; nothing installs by itself.
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.demo.two";
        // The install is faked in the package manager, and pause then resume stands for the user
        // coming back, which is when the credit is expected.
        shadowOf(main.get().getPackageManager()).installPackage(installed);
        main.pause().resume();
        assertEquals("You earned 40 points", awaitDialogMessage());
        // 215 plus 40 gives 255.
        assertEquals("255", points());
    }

    @Test
    public void rewardsAreListed() throws Exception {
        WithdrawActivity rewards = next(tap(5), WithdrawActivity.class);
        RecyclerView list = awaitRows(rewards.getWindow().getDecorView(), R.id.recyclerView, 2);
        assertTrue(texts(list).toString(), texts(list).contains("Gift Card"));
        // The first reward's image must load with its expected colour, not stay on the
        // placeholder.
        assertShows(list.getChildAt(0).findViewById(R.id.image), 0xFFE0A800);
    }
}
