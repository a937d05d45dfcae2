/*
 * Stand-in for the script game engine (a whole engine and renderer, not rebuilt here): keeps its
 * options and the app's proxy, and shows a plain view where the game would be drawn.
 */
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Stores the options and the proxy, then on game_plugin_init logs them and makes a plain black
 * View. Init reads the proxy, so it needs game_plugin_set_runtime_proxy first, and
 * game_plugin_get_view returns null until init.
 */
public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final Map<String, String> mOptions = new LinkedHashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        Log.i(TAG, "init, threads " + threadMode + ", options " + mOptions + ", files in " + mProxy.getCacheDir());
        mView = new View(mContext);
        mView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    @Override
    public void game_plugin_onStop() {
        Log.i(TAG, "stop");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
