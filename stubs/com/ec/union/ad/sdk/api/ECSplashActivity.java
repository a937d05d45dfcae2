/* Stand-in for the ad SDK's splash screen: hands itself to ECSplashMgr, which shows the ad. */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class ECSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().mActivity = this;
    }
}
