/*
 * Checks how MainActivity passes outside events on. The back key goes to the SDK's quit dialog,
 * and each lifecycle and result call goes to the SDK, every ad and the engine. The update-check
 * result leads either to a new engine start or to a no-network dialog. Each test starts from a
 * launched activity with the looper run and the log cleared, so only the calls the test makes are
 * counted.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Quit, the lifecycle and the update check. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Logs.idle();
        ShadowLog.clear();
    }

    @Test
    public void backOpensTheQuitDialogAndCancelKeepsPlaying() {
        // onKeyDown returns true, so the key is consumed. The key and onBackPressed each open the
        // quit dialog, and Cancel leaves the activity running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Logs.idle();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Logs.idle();
        assertEquals(Arrays.asList("quit dialog", "quit dialog"), Logs.of("ECUnionSDK"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkEveryAdAndTheEngine() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric calls onConfigurationChanged, instead of recreating the activity, only when
        // the manifest declares the change as handled. A recreate would add calls to the lists
        // checked below.
        controller.newIntent(new Intent()).configurationChange(landscape).pause()
                .saveInstanceState(new Bundle()).stop().restart().resume().pause().stop().destroy();
        // Called straight after destroy, so the test checks only that their request codes are
        // passed on.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);

        for (String event : new String[]{"onNewIntent", "onConfigurationChanged", "onPause",
                "onSaveInstanceState", "onStop", "onRestart", "onStart", "onResume", "onDestroy"}) {
            for (String ad : new String[]{"BANNER", "FEED", "INTERSTITIAL", "FULLVIDEO", "REWARDVIDEO"}) {
                assertTrue(ad + " " + event, Logs.of("ECAd").contains(ad + " " + event));
            }
        }
        // onStart appears once, from restart, which runs onRestart and then onStart. ECUnionSDK
        // gets no configuration or saved-state call, and the engine list below has no start or
        // restart.
        assertEquals(Arrays.asList("onNewIntent", "onPause", "onStop", "onRestart", "onStart", "onResume",
                        "onPause", "onStop", "onDestroy", "onActivityResult 7", "onRequestPermissionsResult 1"),
                Logs.of("ECUnionSDK"));
        assertEquals(Arrays.asList("pause", "stop", "resume", "pause", "stop", "destroy"), Logs.of("GameEngine"));
    }

    @Test
    public void updateCheckStartsTheEngineAgainOrAsksForTheNetwork() {
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_OK, null);
        assertTrue(Logs.of("GameEngine").get(0).startsWith("init"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check shows a dialog instead of starting the engine.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clearNextStartedActivities();
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_OK, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Logs.idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // Settings open for result under the update-check code, so coming back from them runs the
        // check again.
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // Back from the settings, still without network: "否" closes the game.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_CANCELED, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Logs.idle();
        assertTrue(activity.isFinishing());
        // There is still one engine log: the checks made without a network never started the
        // engine.
        assertEquals(1, Logs.of("GameEngine").size());
    }
}
