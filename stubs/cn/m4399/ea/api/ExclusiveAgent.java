/* Stand-in for the game hub service, not rebuilt here: a plain "game hub" dialog. */
package cn.m4399.ea.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class ExclusiveAgent {
    public static void openGameHub(Activity activity) {
        Log.i("ExclusiveAgent", "game hub");
        new AlertDialog.Builder(activity).setTitle("Game hub").setPositiveButton("OK", null).show();
    }
}
