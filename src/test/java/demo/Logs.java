/*
 * Static helpers that the tests share. They read Robolectric's captured log for a tag, in logging
 * order, and they run the main looper, either for what is due now or after moving its clock.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what the app and the stand-ins logged, and runs the main looper, for the tests. */
final class Logs {
    static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static int count(String tag, String message) {
        // Counts exact matches only; a longer message with the same start does not count.
        return Collections.frequency(of(tag), message);
    }

    /** What went back to the game script for the JSBridge method. */
    static List<String> answers(String method) {
        // The trailing space keeps a name from matching a longer one: for "showAd", a
        // "CallBackToJS JSBridge.showAdVideo ..." line is not taken.
        String prefix = "CallBackToJS JSBridge." + method + " ";
        List<String> answers = new ArrayList<>();
        for (String message : of("ExportJavaFunction")) {
            if (message.startsWith(prefix)) answers.add(message.substring(prefix.length()));
        }
        return answers;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
