// Stand-in for Google Mobile Ads' rewarded-ad listener.
package com.google.android.gms.ads.y;

public interface d {
    void k0();

    void M0(b item);

    void E();

    void H0();

    void G0();

    void f0(int code);

    void L0();

    void onRewardedVideoCompleted();
}
