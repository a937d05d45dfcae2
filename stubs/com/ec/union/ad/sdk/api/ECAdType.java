/* Stand-in for the ad SDK's ad kinds. */
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, FEED, INTERSTITIAL, FULLVIDEO, REWARDVIDEO
}
