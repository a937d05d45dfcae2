/*
 * Application subclass that hands both the base-context attach and app creation to ECUnionSDK,
 * each right after the framework's super call.
 */
package valvivia;

import android.app.Application;
import android.content.Context;

import com.ec.union.ecu.pub.ECUnionSDK;

public class MyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ECUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ECUnionSDK.onApplicationCreate(this);
    }
}
