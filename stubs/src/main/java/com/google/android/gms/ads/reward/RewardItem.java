// Stand-in for Google Mobile Ads' reward item.
package com.google.android.gms.ads.reward;

/**
 * Has no getAmount or getType, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
