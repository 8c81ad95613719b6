// Stand-in for StartApp's ad SDK: error reporter that only logs.
package com.startapp.sdk.adsbase.errors;

import android.content.Context;
import android.util.Log;

public class ErrorReport {
    private final Throwable error;

    public ErrorReport(Throwable t) {
        this.error = t;
    }

    public void send(Context ctx) {
        Log.e("ErrorReport", "StartApp error", error);
    }
}
