/*
 * Stand-in for the ad and sign-in SDK (a sign-in service, not rebuilt here): lifecycle calls are
 * logged, login fails as no account service is here, and its dialogs are plain ones.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;

/**
 * Logs the host's lifecycle calls and answers the rest with local dialogs. login calls onFailure
 * at once on the caller's thread, and quit passes the dialog's two buttons to onQuit or onCancel.
 * showClDialog builds its dialog on the activity kept by onMainActivityCreate, so that call must
 * come first.
 */
public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";
    private static Activity sMainActivity;

    public static void attachBaseContext(Context context) {
        Log.i(TAG, "attachBaseContext " + context.getClass().getName());
    }

    public static void onApplicationCreate(Application application) {
        Log.i(TAG, "onApplicationCreate " + application.getClass().getName());
    }

    public static void onMainActivityCreate(Activity activity) {
        sMainActivity = activity;
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getName());
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        Log.i(TAG, "login");
        listener.onFailure("no account service here");
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        Log.i(TAG, "quit dialog");
        new AlertDialog.Builder(activity)
                .setTitle("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void showClDialog() {
        Log.i(TAG, "privacy dialog");
        new AlertDialog.Builder(sMainActivity).setTitle("Privacy")
                .setMessage("How this game uses your data.").setPositiveButton("OK", null).show();
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "special area: more games");
        new AlertDialog.Builder(activity).setTitle("More games").setPositiveButton("OK", null).show();
    }

    private static void lifecycle(String event) {
        Log.d(TAG, event);
    }

    public static void onStart(Activity activity) { lifecycle("onStart"); }
    public static void onRestart(Activity activity) { lifecycle("onRestart"); }
    public static void onResume(Activity activity) { lifecycle("onResume"); }
    public static void onPause(Activity activity) { lifecycle("onPause"); }
    public static void onStop(Activity activity) { lifecycle("onStop"); }
    public static void onDestroy(Activity activity) { lifecycle("onDestroy"); }
    public static void onNewIntent(Activity activity, Intent intent) { lifecycle("onNewIntent"); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult " + requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        lifecycle("onRequestPermissionsResult " + requestCode);
    }
}
