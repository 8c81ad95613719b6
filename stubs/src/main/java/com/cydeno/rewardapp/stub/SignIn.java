// Stand-in for the app's sign-in: saves a user of the server's data as the signed-in session.
package com.cydeno.rewardapp.stub;

import android.content.Context;
import com.cydeno.rewardapp.PrefManager;
import org.json.JSONObject;

public class SignIn {
    public static void signIn(Context context, JSONObject user) {
        context.getSharedPreferences(PrefManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString("user_id", user.optString("id"))
                .putString("token", user.optString("token"))
                .putString("name", user.optString("name"))
                .putString("email", user.optString("email"))
                .putString("phone", user.optString("phone"))
                .putString("referid", user.optString("referid"))
                .commit();
    }
}
