/*
 * Reaches MainActivity as a user would, through MySplashActivity and the intent that activity
 * starts. It then turns each -Dcalls entry into a static call on JSBridge, found by reflection,
 * and after each call runs the looper and prints every activity the call started. Logging goes to
 * standard output from class setup on.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import valvivia.MySplashActivity;

/**
 * The start, not a test: launches the app under Robolectric, then plays the game script's part,
 * calling the JSBridge methods named in -Dcalls ("name arg; name; ...") in order, and prints the log.
 * Run: mvn -q test -Dtest=Start -Dcalls='...'
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @BeforeClass
    public static void logToConsole() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void run() throws Exception {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Logs.idle();
        // Drops what start-up opened, so only activities started by script calls are printed.
        shadowOf(main).clearNextStartedActivities();

        for (String call : System.getProperty("calls", "").split(";")) {
            // Splits at the first space only: for setTips ["a", "b"] the name is setTips and the
            // text is ["a", "b"].
            String[] nameAndArg = call.trim().split(" ", 2);
            // Skips empty entries, such as the one after a trailing ";" or the one left when the
            // property is unset.
            if (nameAndArg[0].isEmpty()) continue;
            System.out.println("== script calls " + call.trim());
            Method method = findMethod(nameAndArg[0]);
            if (method.getParameterCount() == 0) {
                method.invoke(null);
            } else {
                method.invoke(null, argument(method.getParameterTypes()[0], nameAndArg[1]));
            }
            Logs.idle();
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started.getAction() + " " + started.getDataString());
            }
        }
    }

    private static Method findMethod(String name) {
        for (Method method : JSBridge.class.getMethods()) {
            // Takes the first public method with that name. With overloads, getMethods does not
            // fix which one comes first.
            if (method.getName().equals(name)) return method;
        }
        throw new IllegalArgumentException("JSBridge has no method " + name);
    }

    private static Object argument(Class<?> type, String text) throws Exception {
        if (type == double.class) return Double.parseDouble(text);
        // Any text other than "true", in any case, gives false.
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == JSONArray.class) return new JSONArray(text);
        return text;
    }
}
