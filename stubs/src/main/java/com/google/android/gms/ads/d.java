// Stand-in for Google Mobile Ads' ad request.
package com.google.android.gms.ads;

public class d {
    public static class a {
        public d d() {
            return new d();
        }
    }
}
