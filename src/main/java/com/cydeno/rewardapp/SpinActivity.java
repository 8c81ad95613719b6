/*
 * Shows the spin screen. A tap on R.id.spin shows the loading dialog and builds an h.d.a.g.d.b.
 * That object gets the saved token under the name Authorization and the URL api/v1/cr_spin/
 * followed by the saved user_id. It is then handed an anonymous h.d.a.g.a. That callback's
 * override of a shows a retry toast, and its override of d shows the response's data string in a
 * dialog. Both overrides dismiss the loading dialog first.
 */
package com.cydeno.rewardapp;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spin & Win: the Spin button claims a spin; the server picks the prize and its message is shown.
 */
public class SpinActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; the callbacks use it as the Context for the toast and the dialog.
     */
    Activity activity;
    LoadingDialog loadingDialog;

    private void claimSpin() {
        loadingDialog.show();
        h.d.a.g.d.b request = new h.d.a.g.d.b(this);
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", this));
        // A Volley retry policy with a 20000 ms initial timeout, 2 retries and the default backoff
        // multiplier.
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/cr_spin/" + PrefManager.getString("user_id", this));
        request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void a(int statusCode, String message, Map<String, String> error, boolean showError, long timestamp, String method) {
                // Dismissed before anything else, so the non-cancelable spinner is gone on this
                // path whatever follows.
                loadingDialog.dismiss();
                AppUtils.showMessage(activity, "Try Again Later");
            }

            @Override
            public void d(int statusCode, String response, Map<String, String> responseHeaders, boolean isCache, long dataSize, String time) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if data is missing or the body is not a JSON object. The
                    // catch only prints the trace, so the user then sees neither a dialog nor a
                    // toast.
                    AppUtils.showResultDialog(activity, jsonObject.getString("data"), "show", "close");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        activity = this;
        loadingDialog = new LoadingDialog(this);
        // Each tap starts a new claim. While the modal spinner is up, touches don't reach this
        // button, so further taps wait until a callback dismisses it.
        findViewById(R.id.spin).setOnClickListener(view -> claimSpin());
    }
}
