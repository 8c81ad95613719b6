// Stand-in for Google Mobile Ads' entry point: hands out a rewarded video ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context ctx) {
        return new RewardedVideoAd();
    }
}
