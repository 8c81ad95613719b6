// Stand-in for Google Mobile Ads' rewarded ad: never loads.
package com.google.android.gms.ads.y;

public class c {
    public void a(String unitId, com.google.android.gms.ads.d request) {
    }

    public void b(com.google.android.gms.ads.y.d listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
