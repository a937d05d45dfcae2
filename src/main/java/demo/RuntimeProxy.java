/*
 * Answers the engine's IPluginRuntimeProxy request for a cache folder with the absolute path of
 * the given activity's cache directory, read afresh on each call.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The app's side of the game engine: answers what the engine asks of the app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getCacheDir() {
        // The engine keeps its files in the activity's cache folder.
        return mActivity.getCacheDir().getAbsolutePath();
    }
}
