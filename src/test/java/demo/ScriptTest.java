/*
 * Checks the script's other JSBridge calls against what they visibly do. These cover the splash
 * dialog's colours, tips, percent and visibility, and saved data read back. They also cover the
 * page and dialogs opened, and the channel number taken from the package name. Each test starts
 * from a launched MainActivity with the log cleared, and each step runs the looper before it
 * checks.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The game script's other calls through JSBridge: loading screen, saves, pages, dialogs, channel. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Logs.idle();
        ShadowLog.clear();
    }

    @Test
    public void splashShowsWhatTheScriptSets() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        // 99.9 shows as "99%": the fraction is dropped, not rounded.
        JSBridge.loading(99.9);
        Logs.idle();
        assertEquals(Color.RED, splash.mTipView.getCurrentTextColor());
        assertEquals(Color.RED, splash.mPercentView.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) ((View) splash.mTipView.getParent()).getBackground()).getColor());
        assertEquals("99%", splash.mPercentView.getText().toString());
        assertEquals("a", splash.mTipView.getText().toString());
        // Tips change every 1000 ms and wrap around after the last one.
        Logs.advance(1000);
        assertEquals("b", splash.mTipView.getText().toString());
        Logs.advance(1000);
        assertEquals("a", splash.mTipView.getText().toString());

        // org.json turns numbers into text; only a missing element fails, and the old tips stay.
        JSBridge.setTips(new JSONArray().put("c").put((Object) null));
        JSBridge.showTextInfo(false);
        Logs.idle();
        Logs.advance(1000);
        // Still "b": the old tips keep rotating from where they were.
        assertEquals("b", splash.mTipView.getText().toString());
        assertEquals(View.GONE, splash.mTipView.getVisibility());
        assertEquals(View.GONE, splash.mPercentView.getVisibility());

        JSBridge.hideSplash();
        Logs.idle();
        assertFalse(splash.isShowing());

        JSBridge.setFontColor("red-ish");
        // The colour is parsed in work posted to the main looper, so a bad colour throws out of
        // Logs.idle rather than out of setFontColor.
        assertThrows(IllegalArgumentException.class, Logs::idle);
    }

    @Test
    public void saveDataIsReadBack() {
        JSBridge.getSaveData();
        JSBridge.saveData("{\"level\":3}");
        JSBridge.getSaveData();
        Logs.idle();
        // The read made before the save answers an empty string, and the later read gets the saved
        // text unchanged.
        assertEquals(Arrays.asList("", "{\"level\":3}"), Logs.answers("getSaveData"));
    }

    @Test
    public void pagesAndDialogsOpen() {
        JSBridge.showPrivatePolicy();
        Logs.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.studio.example/private.html", intent.getDataString());

        JSBridge.showMore();
        JSBridge.appMoreGame();
        JSBridge.appPrivacy();
        JSBridge.game4399();
        Logs.idle();
        // showMore and appMoreGame open the same more-games area, so its line is logged twice.
        assertEquals(Arrays.asList("special area: more games", "special area: more games", "privacy dialog"),
                Logs.of("ECUnionSDK"));
        assertEquals(Collections.singletonList("game hub"), Logs.of("ExclusiveAgent"));
    }

    @Test
    public void channelComesFromThePackageName() {
        JSBridge.isAppMoreGame();
        Logs.idle();
        // isAppMoreGame gives the script no answer, even after the looper runs.
        assertTrue(Logs.answers("isAppMoreGame").isEmpty());

        assertEquals(0, JSBridge.channelFlag(RuntimeEnvironment.getApplication()));
        // The end of the package name decides, not any part of it: "a.game.mi" gives 1 but
        // "a.game.mi.other" gives 0. A null context gives 0 instead of throwing.
        assertEquals(1, JSBridge.channelFlag(withPackage("a.game.mi")));
        assertEquals(2, JSBridge.channelFlag(withPackage("a.game.nearme.gamecenter")));
        assertEquals(0, JSBridge.channelFlag(withPackage("a.game.mi.other")));
        assertEquals(0, JSBridge.channelFlag(null));
    }

    /**
     * Wraps the test application and changes only the package name it reports.
     */
    private static Context withPackage(final String packageName) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }
}
