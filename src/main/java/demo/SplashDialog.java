/*
 * Builds a black, full-screen dialog that the back key cannot cancel, with a tip line above a
 * percent line that are coloured and hidden together. setTips starts mNextTip, which puts up one
 * tip and then, while the dialog shows, posts itself on the main looper to put up the next tip a
 * second later, wrapping around. dismissSplash removes that pending post before dismissing, so the
 * rotation ends with the dialog.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading screen shown over the game until the script hides it: a full-screen dialog with a
 * tip, changed each second, and the loading percent.
 */
public class SplashDialog extends Dialog {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mLayout;
    final TextView mTipView;
    final TextView mPercentView;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;

    /**
     * With tips {"a", "b"}, one run shows "a" and sets the index to 1. A second later it shows "b"
     * and sets the index to 0, then shows "a" again.
     */
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // An empty array ends the rotation here, before the modulo below would divide by zero.
            if (mTips.length == 0) return;
            mTipView.setText(mTips[mTipIndex]);
            Log.i("SplashDialog", "tip " + mTips[mTipIndex]);
            mTipIndex = (mTipIndex + 1) % mTips.length;
            if (isShowing()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.setBackgroundColor(Color.BLACK);
        mTipView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipView);
        mLayout.addView(mPercentView);
        setFontColor(Color.WHITE);
        setCancelable(false);
        setContentView(mLayout);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mTipView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setTips(String[] tips) {
        mTips = tips;
        mTipIndex = 0;
        // Drops any pending post first. Each run posts itself again, so without this every setTips
        // would add another rotation and the tips would change faster.
        mHandler.removeCallbacks(mNextTip);
        mNextTip.run();
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
        Log.i("SplashDialog", "loading " + percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mTipView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
