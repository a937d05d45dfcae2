/*
 * Runs a game engine as the full-screen content of this activity, ties the union SDK and five ad
 * objects to the Android lifecycle, and offers show and hide calls for each ad type. onCreate
 * shows a splash, checks permissions, sets an immersive window, then runs initEngine, login and
 * initAd in that order. Each lifecycle callback forwards to the SDK and to every ad object that is
 * not null, and to the engine only once isLoad is set. Banner and feed visibility share the
 * isFeedShow and isBannerShow flags, so showing the feed hides the banner and the banner comes
 * back after. Both video calls share one static reload timestamp.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    /**
     * Holds the most recently created instance; onCreate sets it and the static login and
     * getMainActivity read it.
     */
    private static MainActivity mainActivity = null;
    /**
     * Created and shown in onCreate; being public static, it can be reached without a reference to
     * the activity.
     */
    public static SplashDialog mSplashDialog;
    public static String GameKey4399 = "130097";

    /**
     * Request code that settingNetwork passes to startActivityForResult; onActivityResult matches
     * it to run the update check again once the user returns from network settings.
     */
    public static final int AR_CHECK_UPDATE    = 1;

    /**
     * Placement codes passed to loadAd and showAd; each ad object below uses only the code of its
     * own type.
     */
    public static String splashCode = "100000400";
    public static String bannerCode = "100000401";
    public static String feedCode = "100000402";
    public static String videoCode = "100000403";
    public static String fullVideoCode = "100000404";
    public static String insertCode = "100000405";
    /**
     * Created lazily by initAd, so the lifecycle methods null-check each one before forwarding to
     * it.
     */
    private ECAd hbBannerAd;
    private ECAd hbFeedAd;
    private ECAd hbInsertAd;
    private ECAd hbFullAd;
    private ECAd hbVideoAd;
    /**
     * Counts showFeed calls; it starts at 3 so the first call shows a feed ad, and initAd sets it
     * back to 3 when it creates the feed ad.
     */
    private int feedCount = 3;
    /**
     * Time in ms of the last banner showAd; 0 means no banner has been shown yet.
     */
    private long bannerTimer = 0;
    /**
     * True while the feed is visible; setBannerVisibility does nothing while it is set.
     */
    public boolean isFeedShow = false;
    /**
     * Records that the banner should be visible, so setFeedInvisibility knows whether to bring it
     * back.
     */
    public boolean isBannerShow = false;
    /**
     * Callback for a rewarded video: OnSuccess when the SDK reports a reward, OnFail with the
     * SDK's error message.
     */
    public interface AdResultListener {
        void OnSuccess();
        void OnFail(String errorMsg);
    }
    public AdResultListener interListener;
    /**
     * Set by showRewardVideo and cleared by showVideo; read by the rewarded-video listener in
     * initAd.
     */
    public AdResultListener rewardListener;


    /**
     * Both stay null until initEngine runs; the lifecycle callbacks check isLoad before touching
     * mPlugin.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before login at the end of this method, because login reads the static field
        // rather than this.
        mainActivity = this;

        // Android requires requestFeature before any content is added, and content is only set
        // later in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Gives JSBridge this instance before any of its calls in the lifecycle and ad methods
        // below run.
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // If any of the three permissions is missing, all three are requested with code 1 and the
        // result arrives in onRequestPermissionsResult; otherwise init4399 runs at once. Any
        // exception from the check falls back to the same request.
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d("gun","没有权限");
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
            } else {
                init4399();
            }
        }catch (Exception e){
            Log.d("gun","异常 继续申请");
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }

        // Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them only for
        // a short time, and the LAYOUT flags keep the content laid out as if they were gone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                // hide statusBar
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, lets the content draw into the display cutout along the short
            // edges.
            getWindow()
                    .getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The SDK learns of creation first; then the engine sets the content view, login runs
        // through the static field set above, and initAd creates the ads and shows the banner.
        ECUnionSDK.onMainActivityCreate(MainActivity.this);
        initEngine();
        login();
        initAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to the SDK, then calls init4399 whatever the request code and
        // whether or not anything was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ECUnionSDK.onRequestPermissionsResult(MainActivity.this,requestCode,permissions,grantResults);

        init4399();
    }

    public static MainActivity getMainActivity() {
        // Null until the first onCreate has run.
        return mainActivity;
    }

    /**
     * Builds the runtime proxy and engine, passes both options, initialises the engine and makes
     * its view the whole content view. checkApkUpdate's callback can also call it.
     */
    public void initEngine() {
        // 初始化 proxy
        mProxy = new RuntimeProxy(this);

        // 引擎插件初始化
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

        mPlugin.game_plugin_init(3);

        // 将引擎的视图添加到容器中
        setContentView(mPlugin.game_plugin_get_view());

        // Set only after the engine view is in place; onPause, onStop, onResume and onDestroy
        // reach mPlugin only once it is true.
        isLoad = true;
    }

    /**
     * Uses the static mainActivity, so it only works after onCreate has set it. Both outcomes are
     * only logged, and userInfo is null-checked even on success.
     */
    public static void login(){
        ECUnionSDK.login(mainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i("login", "login onSuccess ");
                if (userInfo != null) {
                    Log.i("login", userInfo.toString());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i("login", "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public boolean isOpenNetwork(Context context) {
        // When the config turns the network check off, this reports a network without asking the
        // system.
        if( !(config.GetInstance().m_bCheckNetwork) ) return true;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and is both available and connected; with no
        // active network it is false.
        if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Shows a dialog that cannot be closed by touching outside it. Yes opens wireless settings for
     * a result with p_nType as the request code; No cancels the dialog and finishes the activity.
     * context must be an Activity, since both buttons cast it.
     */
    public void settingNetwork(final Context context, final int p_nType) {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        b.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string; above API 10 the public
                    // settings action is used, otherwise the wireless settings screen is named
                    // directly.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction(Intent.ACTION_VIEW);
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    // If the settings screen cannot be started, the trace is printed and the
                    // dialog simply closes, with no retry.
                    e.printStackTrace();
                }
            }
        });
        b.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alert = b.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * With no network it shows the settings dialog and does not call callback now; after the user
     * returns, onActivityResult runs the one-argument overload, which starts the whole check over.
     */
    public void checkApkUpdate(Context p_Context, final ValueCallback<Integer> callback){

        if( !isOpenNetwork(p_Context) ){
            settingNetwork(p_Context, AR_CHECK_UPDATE);
        }
        else{
            // The property defaults to "0". Any other value hands the check to AutoUpdateAPK,
            // which passes its result on to callback; "0" reports 1 at once, so no update step
            // runs.
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0"))){
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(p_Context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            }else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }
    }

    /**
     * Loads config.ini from the assets on the classpath into the config singleton before the
     * check, since isOpenNetwork and the update switch both read it.
     */
    public void checkApkUpdate(Context p_Context){
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(p_Context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // A result of 1 builds the engine; any other result closes the activity.
                if( integer == 1 ){
                    initEngine();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update request code is handled here; every result, that one included, is also
        // forwarded to the SDK below.
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                checkApkUpdate(MainActivity.this);
                break;
        }

        ECUnionSDK.onActivityResult(MainActivity.this,requestCode,resultCode,data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same forwarding pattern as the other lifecycle methods: SDK first, then each ad object
        // that initAd has already created.
        ECUnionSDK.onStart(MainActivity.this);
        if(hbFeedAd!=null){hbFeedAd.onStart();}
        if(hbFullAd!=null){hbFullAd.onStart();}
        if(hbBannerAd!=null){hbBannerAd.onStart();}
        if(hbVideoAd!=null){hbVideoAd.onStart();}
        if(hbInsertAd!=null){hbInsertAd.onStart();}
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(MainActivity.this);
        if(hbFeedAd!=null){hbFeedAd.onRestart();}
        if(hbFullAd!=null){hbFullAd.onRestart();}
        if(hbBannerAd!=null){hbBannerAd.onRestart();}
        if(hbVideoAd!=null){hbVideoAd.onRestart();}
        if(hbInsertAd!=null){hbInsertAd.onRestart();}
    }

    boolean isLoad = false;
    @Override
    protected void onPause() {
        /* Intent的定义 */
        Intent intent =new Intent();
        // Broadcasts a pause command to music players that listen for this action, so their
        // playback stops while the game is in the background.
        intent.setAction("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        /* 广播通知音乐播放暂停 */
        sendBroadcast(intent);

        // The bridge is told of the background state and the engine is paused before super.onPause
        // and the SDK and ad pauses.
        JSBridge.bdAPP_EnterBackground();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }

        super.onPause();

        ECUnionSDK.onPause(MainActivity.this);
        if(hbFullAd!=null){hbFullAd.onPause();}
        if(hbBannerAd!=null){hbBannerAd.onPause();}
        if(hbVideoAd!=null){hbVideoAd.onPause();}
        if(hbFeedAd!=null){hbFeedAd.onPause();}
        if(hbInsertAd!=null){hbInsertAd.onPause();}
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The engine is stopped after super.onStop, then the SDK and the ads.
        if (isLoad) {
            mPlugin.game_plugin_onStop();
        }
        ECUnionSDK.onStop(MainActivity.this);
        if(hbFullAd!=null){hbFullAd.onStop();}
        if(hbBannerAd!=null){hbBannerAd.onStop();}
        if(hbVideoAd!=null){hbVideoAd.onStop();}
        if(hbFeedAd!=null){hbFeedAd.onStop();}
        if(hbInsertAd!=null){hbInsertAd.onStop();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine resumes first, then the SDK and the ads; the bridge hears of the foreground
        // state last, the reverse of onPause.
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }

        ECUnionSDK.onResume(MainActivity.this);
        if(hbFullAd!=null){hbFullAd.onResume();}
        if(hbBannerAd!=null){hbBannerAd.onResume();}
        if(hbVideoAd!=null){hbVideoAd.onResume();}
        if(hbFeedAd!=null){hbFeedAd.onResume();}
        if(hbInsertAd!=null){hbInsertAd.onResume();}

        JSBridge.bdAPP_EnterForeground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine and ads are torn down before the SDK, the reverse of onCreate, where the SDK
        // was told first.
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }
        if(hbFullAd!=null){hbFullAd.onDestroy();}
        if(hbBannerAd!=null){hbBannerAd.onDestroy();}
        if(hbVideoAd!=null){hbVideoAd.onDestroy();}
        if(hbFeedAd!=null){hbFeedAd.onDestroy();}
        if(hbInsertAd!=null){hbInsertAd.onDestroy();}
        ECUnionSDK.onDestroy(MainActivity.this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ad objects get the saved state; the SDK is not given it here.
        if(hbBannerAd!=null){hbBannerAd.onSaveInstanceState(outState);}
        if(hbFullAd!=null){hbFullAd.onSaveInstanceState(outState);}
        if(hbVideoAd!=null){hbVideoAd.onSaveInstanceState(outState);}
        if(hbFeedAd!=null){hbFeedAd.onSaveInstanceState(outState);}
        if(hbInsertAd!=null){hbInsertAd.onSaveInstanceState(outState);}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the ad objects hear of configuration changes; the SDK is not called here.
        if(hbBannerAd!=null){hbBannerAd.onConfigurationChanged(newConfig);}
        if(hbFullAd!=null){hbFullAd.onConfigurationChanged(newConfig);}
        if(hbVideoAd!=null){hbVideoAd.onConfigurationChanged(newConfig);}
        if(hbFeedAd!=null){hbFeedAd.onConfigurationChanged(newConfig);}
        if(hbInsertAd!=null){hbInsertAd.onConfigurationChanged(newConfig);}
    }

    @Override
    public void onBackPressed() {
        // Leaves the choice to the SDK's quit flow. onQuit finishes, kills the process and exits
        // the VM; onCancel keeps the game running.
        ECUnionSDK.quit(MainActivity.this,new IECQuitResultListener() {
            @Override
            public void onQuit() {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 监听返回按键，包括虚拟按键和手机自带的返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here by returning true, and the decision goes to the SDK quit
        // flow; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 这里调用 4399 退出sdk；
            ECUnionSDK.quit(MainActivity.this, new IECQuitResultListener() {

                @Override
                public void onCancel() {
                    return;
                }

                @Override
                public void onQuit() {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(MainActivity.this,intent);
        if(hbFeedAd!=null){hbFeedAd.onNewIntent(intent);}
        if(hbFullAd!=null){hbFullAd.onNewIntent(intent);}
        if(hbBannerAd!=null){hbBannerAd.onNewIntent(intent);}
        if(hbVideoAd!=null){hbVideoAd.onNewIntent(intent);}
        if(hbInsertAd!=null){hbInsertAd.onNewIntent(intent);}
    }

    /**
     * Creates each ad object only if it is missing, so calling this again reuses the existing
     * objects. The banner is shown at once, the full-screen video is loaded on every call, the
     * rewarded video only when it is created, and the interstitial and feed ads are not loaded
     * here.
     */
    public void initAd() {

        if (hbBannerAd == null) {
            hbBannerAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {

                    Log.e("广告" , "banner ad show");

                }

                @Override
                public void onAdFailed(ECAdError preAdError) {
                    Log.e("广告", "banner ad show fail:" + preAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.e("广告", "banner ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Log.e("广告", "banner ad dismiss");
                }

                @Override
                public void onAdClick() {
                    Log.e("广告", "banner ad click");
                }

                @Override
                public void onAdReward() {
                    Log.e("广告", "banner ad reward");
                }
            }, ECAdType.BANNER);
        }

        // showBanner calls hbBannerAd directly, so it runs only after the banner has been created
        // above.
        showBanner();

        // 全屏视频广告
        if (hbFullAd == null) {
            hbFullAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.e("广告", "insert ad show");
                }

                @Override
                public void onAdFailed(ECAdError preAdError) {
                    Log.e("广告", "insert ad show fail:" + preAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.e("广告", "insert ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Log.e("广告", "insert ad dismiss");
                    // Loads the next full-screen video after one is closed, so a later showInsert
                    // can find it ready.
                    hbFullAd.loadAd(fullVideoCode);//重新加载广告
                }

                @Override
                public void onAdClick() {
                    Log.e("广告", "insert ad click");
                }

                @Override
                public void onAdReward() {
                    Log.e("广告", "insert ad reward");
                }
            }, ECAdType.FULLVIDEO);
        }
        // Outside the null check, so each initAd call starts a new load even when the ad already
        // exists.
        hbFullAd.loadAd(fullVideoCode);

        // 插屏广告
        if (hbInsertAd == null) {
            // Every callback of the interstitial is empty; showInterstitialAd shows it without
            // checking readiness.
            hbInsertAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdFailed(ECAdError preAdError) {

                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdReward() {
                }
            }, ECAdType.INTERSTITIAL);
        }

        // 视频广告
        if (hbVideoAd == null) {
            hbVideoAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.e("广告", "Video onAdShow...");
                }

                @Override
                public void onAdFailed(ECAdError preAdError) {
                    Log.e("广告", "Video onAdFailed:" + preAdError.toString());
                    // Failures go to the listener set by the latest showRewardVideo call. It stays
                    // set until showVideo, so a later failure also reaches it.
                    if(rewardListener != null){
                        rewardListener.OnFail(preAdError.getErrorMsg());
                    }
                }

                @Override
                public void onAdReady() {
                    Log.e("广告", "Video onAdReady");
                }

                @Override
                public void onAdDismissed() {
                    Log.e("广告", "Video onAdDismissed");

                    // Loads the next video after one is closed, so the next showVideo or
                    // showRewardVideo can find it ready.
                    hbVideoAd.loadAd(videoCode);

                }

                @Override
                public void onAdClick() {
                    Log.e("广告", "Video onAdClick");
                }

                @Override
                public void onAdReward() {
                    Log.e("广告", "Video onAdReward");
                    //游戏在此处完成广告奖励的发放
                    if(rewardListener != null){
                        // The reward is granted only here; rewardListener is not cleared
                        // afterwards and stays set until showVideo or the next showRewardVideo
                        // replaces it.
                        rewardListener.OnSuccess();
                    }
                }
            }, ECAdType.REWARDVIDEO);
            hbVideoAd.loadAd(videoCode);
        }

        // 信息流广告
        if (hbFeedAd == null) {
            hbFeedAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.e("广告", "feed ad show");
                }

                @Override
                public void onAdFailed(ECAdError preAdError) {
                    Log.e("广告", "feed show fail:" + preAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.e("广告", "feed ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Log.e("广告", "feed ad dismiss");
                }

                @Override
                public void onAdClick() {
                    Log.e("广告", "feed ad click");
                }

                @Override
                public void onAdReward() {
                }
            }, ECAdType.FEED);
            // Makes the next showFeed call show an ad at once.
            feedCount = 3;
        }
    }

    /**
     * Does nothing until initAd has created the interstitial; when it exists, showAd is called
     * without checking isReady.
     */
    public void showInterstitialAd(){
        if(hbInsertAd != null){
            hbInsertAd.showAd(insertCode);
        }
    }

    //展示banner广告
    public void showBanner() {
        Log.e("广告" , "加载展示横幅广告---->");
        long currentTime = System.currentTimeMillis();
        // Shows at most once every 60000 ms. With bannerTimer at 0, a call at T shows; a call at
        // T+30000 skips; one at T+60001 shows again. Calls from setBannerVisibility pass through
        // the same limit.
        boolean isFlush = 0 == bannerTimer || currentTime - bannerTimer > 60000;
        if(isFlush){
            bannerTimer = currentTime;
            hbBannerAd.showAd(bannerCode);
        }
    }

    public void setBannerVisibility(){
        // While the feed is up, the request is dropped and isBannerShow is left as it was.
        if(isFeedShow) return;
        isBannerShow = true;
        if (hbBannerAd != null) {
            Log.e("广告" , "显示banner---->");
            showBanner();
            hbBannerAd.setVisibility(true);
        }
    }

    public void setBannerInvisibility(){
        // The flag is cleared even when no banner exists, so setFeedInvisibility will not bring
        // one back.
        isBannerShow = false;
        if (hbBannerAd != null) {
            Log.e("广告" , "隐藏banner---->");
            hbBannerAd.setVisibility(false);
        }
    }

    public void showFeed() {
        Log.e("广告" , "加载展示横幅广告---->");
        // Shows on the 1st, 5th, 9th call and so on: starting at 3 it shows and resets to 0, the
        // next three calls raise it to 3, and the call after that shows again.
        boolean isFlush = feedCount++ >= 3;
        if (isFlush){
            feedCount = 0;
            hbFeedAd.showAd(feedCode);
        }
    }

    public void setFeedVisibility(){
        if (hbFeedAd != null) {
            // isFeedShow is set before the banner is hidden, so a setBannerVisibility call cannot
            // bring the banner back while the feed is up; isBannerShow is kept so the banner can
            // return later.
            isFeedShow = true;
            showFeed();
            hbFeedAd.setVisibility(true);
            if (hbBannerAd != null) {
                Log.e("广告" , "隐藏banner---->");
                hbBannerAd.setVisibility(false);
            }
        }
    }

    public void setFeedInvisibility(){
        if (hbFeedAd != null) {
            // isFeedShow is cleared first, because setBannerVisibility returns at once while it is
            // true.
            isFeedShow = false;
            hbFeedAd.setVisibility(false);
            if(isBannerShow){
                setBannerVisibility();
            }
        }
    }

    /**
     * Static, so the 3000 ms reload limit in showInsert applies to all instances of the activity.
     */
    private static long fullVideoLoadTime;
    public void showInsert(){
        Log.e("广告" , "加载展示插屏---->");
        // The interstitial's showAd is called on every showInsert, before and apart from the
        // full-screen video step below.
        showInterstitialAd();
        if (hbFullAd != null) {
            if (hbFullAd.isReady()){
                //显示广告
                JSBridge.bdAPP_EnterBackground();
                // The bridge gets the same background call as in onPause just before the
                // full-screen video is shown.
                hbFullAd.showAd(fullVideoCode);
            }else {
                Log.d("广告", "Insert ad is not ready");
                long currentTime = System.currentTimeMillis();
                // Reloads at most once every 3000 ms. With fullVideoLoadTime = 10000, a call at 12000
                // skips the reload and a call at 13001 loads.
                boolean loadedRecently = 0 != fullVideoLoadTime && currentTime - fullVideoLoadTime <= 3000;
                if (!loadedRecently) {
                    //重新加载广告
                    fullVideoLoadTime = currentTime;
                    hbFullAd.loadAd(fullVideoCode);
                }
            }
        }
    }

    private static long videoLoadTime;
    /**
     * Shares the static videoLoadTime with showRewardVideo, so a reload from either one throttles
     * the other.
     */
    public void showVideo(){
        // Shows a video without any reward callback; when none is ready, it starts a new load at
        // most once every 3000 ms.
        Log.e("广告" , "展示视频广告...");
        // A plain video grants no reward, so no earlier reward listener is kept for it.
        rewardListener = null;

        if(hbVideoAd != null){
            if(hbVideoAd.isReady()){
                //显示广告
                JSBridge.bdAPP_EnterBackground();
                hbVideoAd.showAd(videoCode);
            }else {
                Log.d("广告", "video ad is not ready");
                long currentTime = System.currentTimeMillis();
                // Reloads only after more than 3000 ms: with videoLoadTime at 10000, a call at
                // 13000 skips and one at 13001 loads.
                boolean isFlush = 0 == videoLoadTime || currentTime - videoLoadTime > 3000;
                if(isFlush){
                    //重新加载广告
                    videoLoadTime = currentTime;
                    hbVideoAd.loadAd(videoCode);
                }
            }
        }
    }

    /**
     * Stores the listener before anything else, so the reward or failure events of the coming show
     * reach it. When no video is ready, it shows a toast asking the user to try again later and
     * starts a throttled reload; the listener is not called in that case.
     */
    public void showRewardVideo(AdResultListener listener){
        rewardListener = listener;
        if(hbVideoAd != null){
            if(hbVideoAd.isReady()){
                //显示广告
                JSBridge.bdAPP_EnterBackground();
                hbVideoAd.showAd(videoCode);
            }else {
                Log.d("广告", "video ad is not ready");
                Toast.makeText(this, "广告还未准备好，请稍后再试", Toast.LENGTH_LONG).show();
                long currentTime = System.currentTimeMillis();
                boolean isFlush = 0 == videoLoadTime || currentTime - videoLoadTime > 3000;
                if(isFlush){
                    //重新加载广告
                    videoLoadTime = currentTime;
                    hbVideoAd.loadAd(videoCode);
                }
            }
        }
    }

    /**
     * Called from onCreate when all three permissions are already granted, and from
     * onRequestPermissionsResult otherwise.
     */
    public void init4399(){
    }
}
