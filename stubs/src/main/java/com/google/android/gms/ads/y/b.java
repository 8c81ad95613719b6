// Stand-in for Google Mobile Ads' reward item.
package com.google.android.gms.ads.y;

public interface b {
}
