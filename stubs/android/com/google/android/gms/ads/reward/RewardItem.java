/*
 * Stand-in for Google Mobile Ads' RewardItem (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
