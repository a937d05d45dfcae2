/*
 * Stand-in for the ad SDK's ad (an ad service, not rebuilt here). A load finishes a moment later
 * on the main looper; an empty placement code fails as an unknown one would. Banner, feed and
 * interstitial show at once; the videos show only when loaded, and are used up by showing.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Reports ad events to the listener without fetching anything. loadAd posts to the main looper, so
 * onAdReady or onAdFailed arrives on a later pass of that thread even when called from it. showAd
 * checks mReady only for FULLVIDEO and REWARDVIDEO and clears it after one show. The lifecycle
 * methods only log.
 */
public class ECAd {
    private static final String TAG = "ECAd";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IECAdListener mListener;
    private final ECAdType mType;
    private boolean mReady;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mListener = listener;
        mType = type;
    }

    public void loadAd(final String code) {
        Log.i(TAG, mType + " load " + code);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(code)) {
                    Log.i(TAG, mType + " load failed");
                    mListener.onAdFailed(new ECAdError(404, "no ad at placement '" + code + "'"));
                } else {
                    mReady = true;
                    Log.i(TAG, mType + " ready");
                    mListener.onAdReady();
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd(String code) {
        boolean video = mType == ECAdType.FULLVIDEO || mType == ECAdType.REWARDVIDEO;
        if (video && !mReady) {
            Log.i(TAG, mType + " not ready, not shown");
            mListener.onAdFailed(new ECAdError(400, "ad not ready"));
            return;
        }
        Log.i(TAG, mType + " show " + code);
        mListener.onAdShow();
        if (video) {
            mReady = false;
            if (mType == ECAdType.REWARDVIDEO) {
                mListener.onAdReward();
            }
            mListener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        Log.i(TAG, mType + (visible ? " visible" : " hidden"));
    }

    private void lifecycle(String event) {
        Log.d(TAG, mType + " " + event);
    }

    public void onStart() { lifecycle("onStart"); }
    public void onRestart() { lifecycle("onRestart"); }
    public void onResume() { lifecycle("onResume"); }
    public void onPause() { lifecycle("onPause"); }
    public void onStop() { lifecycle("onStop"); }
    public void onDestroy() { lifecycle("onDestroy"); }
    public void onNewIntent(Intent intent) { lifecycle("onNewIntent"); }
    public void onSaveInstanceState(Bundle outState) { lifecycle("onSaveInstanceState"); }
    public void onConfigurationChanged(Configuration newConfig) { lifecycle("onConfigurationChanged"); }
}
