// Stand-in for Google Mobile Ads' rewarded-ad factory: ads never load.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.y.c;

public class l_2 {
    public static c a(Context ctx) {
        return new c();
    }
}
