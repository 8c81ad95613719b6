/*
 * Builds MainActivity inside a JUnit method, lets it wait, then prints the server's address and
 * every text on the window, so the first screen can be read from the console.
 */
package com.cydeno.rewardapp;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (not part of the test run): opens MainActivity signed in against the server stand-in
 * and prints what the screen shows. -Dport and -Duser choose the server's port and the user.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> false);
        System.out.println("Server stand-in: http://localhost:" + server.port() + "/api/v1/");
        System.out.println("MainActivity shows:");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
