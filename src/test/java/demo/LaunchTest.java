/*
 * Checks start-up as the manifest wires it: first the application's SDK calls, then the splash
 * activity whose ad opens MainActivity. It then checks what one MainActivity launch sets up, from
 * the window and splash dialog to the engine's settings, the sign-in and the first ads. Neither
 * test clears the log, so start-up output is exactly what they count.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valvivia.MySplashActivity;

/** Launch and the main screen, as the manifest joins the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void applicationAndSplashAdOpenTheMainScreen() {
        // Robolectric creates the manifest's application before the test body runs, so its two SDK
        // calls are already logged, in this order.
        assertEquals(Arrays.asList("attachBaseContext valvivia.MyApplication", "onApplicationCreate valvivia.MyApplication"),
                Logs.of("ECUnionSDK"));

        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();

        assertTrue(Logs.of("ECSplashMgr").contains("splash ad " + MainActivity.splashCode + " shown"));
        // The splash ad shows and is dismissed at once, so by now the splash has started
        // MainActivity and is finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenStartsTheEngineAndTheAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Logs.idle();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, JSBridge.mMainActivity);
        // Compared as an array, so the three permissions must be asked for in one request and in
        // this order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(Logs.of("ECUnionSDK").contains("onMainActivityCreate demo.MainActivity"));

        String engine = Logs.of("GameEngine").get(0);
        assertTrue(engine, engine.contains("localize=true") && engine.contains("gameUrl=http://stand.alone.version/index.js")
                && engine.contains(activity.getCacheDir().getAbsolutePath()));
        assertNotNull(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(Logs.of("login").get(0).startsWith("login onFailure"));

        assertEquals(1, Logs.count("广告", "banner ad show"));
        assertEquals(1, Logs.count("广告", "insert ad ready"));
        assertEquals(1, Logs.count("广告", "Video onAdReady"));
    }
}
