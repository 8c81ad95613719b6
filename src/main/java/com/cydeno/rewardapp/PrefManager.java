/*
 * Reads string values from the private shared-preferences file named by PREFS; getValue returns
 * the same as getString.
 */
package com.cydeno.rewardapp;

import android.content.Context;

/**
 * Reads the signed-in session saved in the app's preferences: user_id, token, name, email, phone
 * and referid.
 */
public class PrefManager {
    public static final String PREFS = "rewardapp";

    public static String getString(String key, Context context) {
        // A missing key yields an empty string rather than null, so callers that join it into URLs
        // or headers don't hit a null.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getValue(String key, Context context) {
        return getString(key, context);
    }
}
