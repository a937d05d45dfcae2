/*
 * Checks the ad calls and the background and foreground signals from the script's side. Each test
 * launches MainActivity under Robolectric, calls JSBridge's static methods as the game script
 * would, and runs the main looper. It then counts, through Logs, what the ad tags (ECAd, 广告), the
 * engine tag ConchJNI and the script's answers received. Time moves only through Logs.advance, so
 * the tests reach the 60 s and 3 s limits exactly.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The script's ad calls, and background and foreground, through JSBridge and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String SUCCESS = "{\"success\":1}";
    private static final String VIDEO_CODE = MainActivity.videoCode;
    private static final String BACKGROUND = "RunJS if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()";

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the ad loads posted during start-up finish before the log is cleared, so start-up
        // output never counts in a test.
        Logs.idle();
        ShadowLog.clear();
        return controller;
    }

    /**
     * These static fields keep their values across the tests run in one Robolectric sandbox, so a
     * changed value would otherwise reach later tests.
     */
    @After
    public void restore() {
        JSBridge.isAds = true;
        MainActivity.videoCode = VIDEO_CODE;
    }

    @Test
    public void bannerGoesOutOncePerMinuteAfterTheFirstAndOnlyWithAds() {
        MainActivity activity = launch().get();
        JSBridge.showBanner();
        Logs.idle();
        // Start-up already showed a banner, so a call within the first minute only makes it
        // visible again, with no new show.
        assertEquals(0, Logs.count("广告", "banner ad show"));
        assertEquals(1, Logs.count("ECAd", "BANNER visible"));

        // A new show needs more than 60000 ms since the last one: a show comes at 60001 ms, none
        // comes 60000 ms after that show, and one comes 1 ms later.
        Logs.advance(60001);
        JSBridge.showBanner();
        Logs.idle();
        assertEquals(1, Logs.count("广告", "banner ad show"));
        Logs.advance(60000);
        JSBridge.showBanner();
        Logs.idle();
        assertEquals(1, Logs.count("广告", "banner ad show"));
        Logs.advance(1);
        JSBridge.showBanner();
        Logs.idle();
        assertEquals(2, Logs.count("广告", "banner ad show"));

        JSBridge.isAds = false;
        JSBridge.closeBanner();
        Logs.idle();
        assertTrue(activity.isBannerShow);
    }

    @Test
    public void feedShowsEveryFourthCallAndStandsInForTheBanner() {
        MainActivity activity = launch().get();
        JSBridge.showBanner();
        JSBridge.showFeed();
        Logs.idle();
        assertEquals(1, Logs.count("广告", "feed ad show"));
        assertEquals("BANNER hidden", last(Logs.of("ECAd"), "BANNER"));

        JSBridge.hideFeed();
        Logs.idle();
        assertEquals("BANNER visible", last(Logs.of("ECAd"), "BANNER"));

        // Every call counts. After the first show, calls two to four show nothing and the fifth
        // call shows again.
        for (int i = 0; i < 3; i++) JSBridge.showFeed();
        Logs.idle();
        assertEquals(1, Logs.count("广告", "feed ad show"));
        JSBridge.showFeed();
        Logs.idle();
        assertEquals(2, Logs.count("广告", "feed ad show"));

        // A banner asked for while the feed shows is dropped, so hiding the feed brings none back.
        JSBridge.closeBanner();
        JSBridge.showBanner();
        JSBridge.hideFeed();
        Logs.idle();
        assertFalse(activity.isBannerShow);
        assertEquals("BANNER hidden", last(Logs.of("ECAd"), "BANNER"));
    }

    @Test
    public void rewardVideoAnswersAfterItsRewardOrItsFailure() {
        // Set before launch, so the start-up load of the reward video uses an empty code. The ECAd
        // here fails that load, which leaves no video ready.
        MainActivity.videoCode = "";
        MainActivity activity = launch().get();
        JSBridge.showAdVideo();
        Logs.idle();
        assertEquals("广告还未准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("{\"success\":0}"), Logs.answers("showAdVideo"));

        // Not ready again within 3 s: no reload.
        MainActivity.videoCode = VIDEO_CODE;
        JSBridge.showAdVideo();
        Logs.advance(3000);
        JSBridge.showAdVideo();
        Logs.idle();
        // The one load logged is the first call's reload, still made with the empty code. The
        // calls at 0 and 3000 ms after it make no load.
        assertEquals(1, Logs.count("ECAd", "REWARDVIDEO load "));
        assertEquals(0, Logs.count("ECAd", "REWARDVIDEO load " + VIDEO_CODE));

        // At 3001 ms the call reloads with the code restored above, and idle lets the load finish,
        // so the next call shows the video.
        Logs.advance(1);
        JSBridge.showAdVideo();
        Logs.idle();
        JSBridge.showAdVideo();
        Logs.idle();
        // Of the five calls, only two answered: the first with 0 and the one that showed the video
        // with 1.
        assertEquals(Arrays.asList("{\"success\":0}", SUCCESS), Logs.answers("showAdVideo"));
        assertTrue(Logs.of("ConchJNI").contains(BACKGROUND));
        assertEquals(1, Logs.count("广告", "Video onAdReward"));

        // A plain video afterwards grants the script no second reward.
        activity.showVideo();
        Logs.idle();
        assertEquals(2, Logs.count("广告", "Video onAdReward"));
        assertEquals(2, Logs.answers("showAdVideo").size());

        JSBridge.isAds = false;
        JSBridge.showAdVideo();
        assertEquals(SUCCESS, last(Logs.answers("showAdVideo"), ""));
    }

    @Test
    public void interstitialAnswersAtOnceAndRetriesTheVideoAtMostEvery3s() {
        launch();
        JSBridge.showInterAds();
        assertEquals(Collections.singletonList(SUCCESS), Logs.answers("showInterAds"));
        // Each call shows an interstitial. The full-screen video is used up by its first show and
        // reloads only when the looper runs, so it shows once.
        JSBridge.showInterAds();
        JSBridge.showInterAds();
        Logs.idle();

        assertEquals(3, Logs.count("ECAd", "INTERSTITIAL show " + MainActivity.insertCode));
        assertEquals(1, Logs.count("ECAd", "FULLVIDEO show " + MainActivity.fullVideoCode));
        assertEquals(Collections.singletonList(BACKGROUND), Logs.of("ConchJNI"));
        // The reload after the video was dismissed, and one retry: the third call came within 3 s.
        assertEquals(2, Logs.count("ECAd", "FULLVIDEO load " + MainActivity.fullVideoCode));

        JSBridge.isAds = false;
        JSBridge.showInterAds();
        Logs.idle();
        assertEquals(3, Logs.count("ECAd", "INTERSTITIAL show " + MainActivity.insertCode));
        assertEquals(4, Logs.answers("showInterAds").size());
    }

    @Test
    public void pauseAndResumeTellTheScript() {
        ActivityController<MainActivity> controller = launch();
        controller.pause();
        assertEquals(Collections.singletonList(BACKGROUND), Logs.of("ConchJNI"));
        assertEquals("com.android.music.musicservicecommand",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        controller.resume();
        assertEquals("RunJS if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()", last(Logs.of("ConchJNI"), ""));
    }

    /**
     * Returns the last message starting with prefix, or null when none does. The empty prefix
     * matches every message, so it gives the last one.
     */
    private static String last(List<String> messages, String prefix) {
        String last = null;
        for (String message : messages) {
            if (message.startsWith(prefix)) last = message;
        }
        return last;
    }
}
