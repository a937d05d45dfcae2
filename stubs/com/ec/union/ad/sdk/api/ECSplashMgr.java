/*
 * Stand-in for the ad SDK's splash ad: shows it on the splash activity, then opens the entry
 * class and closes the splash.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECSplashMgr {
    private static final String TAG = "ECSplashMgr";
    private static final ECSplashMgr sInstance = new ECSplashMgr();
    Activity mActivity;
    private IECAdListener mListener;
    private String mEntryClassName;

    public static ECSplashMgr getInstance() {
        return sInstance;
    }

    public void createSplash(IECAdListener listener) {
        mListener = listener;
    }

    public void setSplashEntryClsNm(String className) {
        mEntryClassName = className;
    }

    public void showSplash(String code) {
        Log.i(TAG, "splash ad " + code + " shown");
        mListener.onAdShow();
        Log.i(TAG, "splash ad dismissed, opening " + mEntryClassName);
        mListener.onAdDismissed();
        mActivity.startActivity(new Intent().setClassName(mActivity, mEntryClassName));
        mActivity.finish();
    }
}
