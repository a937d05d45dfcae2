/*
 * Splash screen activity that asks the EC splash manager for an opening ad and names MainActivity
 * as the screen to open afterward. showSplash registers a listener whose callbacks do nothing,
 * sets the entry class, then shows the ad at MainActivity.splashCode. It runs from onCreate and
 * again when the handler gets message 1.
 */
package valvivia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import demo.MainActivity;

public class MySplashActivity extends ECSplashActivity {


    /**
     * Countdown read by message 0: starting at 5, the checks see 5, 4, 3, 2 and 1 and reschedule,
     * then the sixth sees 0 and sends message 1, leaving timer at -1.
     */
    private int timer = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在此处显示闪屏
        showSplash();

    }

    Handler mSplashHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (timer-- <= 0) {
                        mSplashHandler.sendEmptyMessage(1);
                    } else {
                        mSplashHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    Log.d("MySplashActivity", "handleMessage: 0");
                    break;
                case 1:
                    // Pending ticks and any queued repeat of message 1 are cleared before the ad
                    // is shown again, so no leftover trigger stays queued.
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.removeMessages(1);
                    //在splashCode位置获取一份开屏广告的展示
                    showSplash();
                    break;
            }
        }
    };

    private void showSplash() {

        // All the listener's callbacks are empty, so ready, failure, show, dismiss, click and
        // reward events get no handling here.
        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(ECAdError error) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdReward() {
            }
        });

        ECSplashMgr.getInstance().setSplashEntryClsNm(MainActivity.class.getName());
        ECSplashMgr.getInstance().showSplash(MainActivity.splashCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
