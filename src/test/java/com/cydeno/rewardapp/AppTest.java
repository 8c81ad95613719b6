/*
 * Base for the app tests. Before each test it starts ApiServer with the stubs/server-data.json
 * data, publishes its address in the rewardapp.server.url system property, and signs in one user.
 * The server is stopped after each test. Subclasses then drive screens through Robolectric,
 * repeatedly idling the main looper so that server replies are handled before they assert on views
 * or dialogs.
 */
package com.cydeno.rewardapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cydeno.rewardapp.stub.ApiServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cydeno.rewardapp.stub.SignIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in on a free port, points the app at it and signs in user 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the port system property, or 0 when it is unset. The signed-in user
        // comes from the user property, defaulting to "1". The URL must be set before any activity
        // starts.
        server = ApiServer.start(Integer.getInteger("port", 0), "stubs/server-data.json");
        System.setProperty("rewardapp.server.url", "http://localhost:" + server.port() + "/");
        SignIn.signIn(RuntimeEnvironment.getApplication(), server.user(System.getProperty("user", "1")));
    }

    @After
    public void stopServer() {
        // JUnit runs this after every test, failed ones included, so each test starts against a
        // fresh server.
        server.stop();
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of idle followed by a 20 ms sleep, about 5 seconds in all. The sleep
        // leaves time for replies to be posted between idles. Running out of rounds does not fail,
        // so callers check the condition themselves.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This final idle runs even when the condition held at once. With () -> true, as open and
        // tapTile pass, await amounts to a single idle of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and opens the bottom navigation's item. */
    protected static MainActivity open(int item) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_nav);
        navigation.setSelectedItemId(item);
        await(() -> true);
        return activity;
    }

    /** Taps a tile of the home screen and lets what it starts run. */
    protected static void tapTile(MainActivity activity, int tile) throws InterruptedException {
        ((GridView) activity.findViewById(R.id.offerGrid)).getChildAt(tile).performClick();
        await(() -> true);
    }

    /** The intent that Visit & Earn or VideoWall starts for offer 1 (web page or video). */
    protected static Intent offer(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1")
                .putExtra("url", "https://example.com/").putExtra("video_id", "aB3dE5fG7hI")
                .putExtra("timer", "10").putExtra("point", "15");
    }

    /** The texts that the view shows, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone is skipped with its whole subtree, and empty texts are
        // skipped too. A Button counts because it is a TextView. The walk is depth-first, adding a
        // view's own text before its children's.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
