/* Stand-in for the ad SDK's listener: what an ad reports. */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdReady();
    void onAdFailed(ECAdError error);
    void onAdShow();
    void onAdDismissed();
    void onAdClick();
    void onAdReward();
}
