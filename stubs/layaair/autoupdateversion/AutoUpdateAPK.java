/* Stand-in for the update server, which is not here: it answers 1, no update, go on. */
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update server here: going on");
        callback.onReceiveValue(1);
    }
}
