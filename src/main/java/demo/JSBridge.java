/*
 * Exposes static methods that the game's JavaScript calls, and answers through
 * ExportJavaFunction.CallBackToJS using the calling method's name. Most methods post their work to
 * m_Handler so that UI, ad and SDK calls run on the main thread, using the activity in
 * mMainActivity and the splash dialog held by MainActivity. isAds gates the ad calls: when it is
 * false, video and interstitial requests report success at once and banner calls do nothing. Save
 * data is kept as a single private preference entry, and the background and foreground methods run
 * JavaScript hooks only when the page defines them.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.m4399.ea.api.ExclusiveAgent;

import com.ec.union.ecu.pub.ECUnionSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Static and not set here; it must be assigned before any method whose posted runnable uses it
     * runs, or that runnable throws a NullPointerException on the main thread.
     */
    public static MainActivity mMainActivity;

    /**
     * The splash methods rely on MainActivity.mSplashDialog existing at the time the posted
     * runnable runs, not at the time of the call.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String hexcolor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor takes forms such as #RRGGBB; a malformed string throws
                // IllegalArgumentException on the main thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(hexcolor));
            }
        });
    }

    /**
     * Copies the JSON array into a string array before handing it to the dialog; any JSONException
     * aborts the whole update, so no tips are set and the error is only printed.
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] tipTexts = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipTexts[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tipTexts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String hexcolor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(hexcolor));
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The fraction is truncated by the cast, so 42.9 becomes 42.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    /**
     * Bound to the main looper when the class loads, so posting from any thread moves the work
     * onto the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void showBanner() {
        // With ads disabled, the banner calls return without posting anything.
        if (!isAds) return;
        Log.e("Banner", "showBanner");
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mMainActivity.setBannerVisibility();
                    }
                });
    }

    public static void closeBanner() {
        if (!isAds) return;
        Log.e("Banner", "closeBanner");
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mMainActivity.setBannerInvisibility();
                    }
                });
    }

    public static void showAdVideo() {
        // With ads off, this replies success 1 straight away, which is the same reply a completed
        // video gives.
        if (!isAds) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("success", 1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", msg.toString());
            return;
        }
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The listener replies under the name showAdVideo with success 0 from
                        // OnFail and success 1 from OnSuccess.
                        mMainActivity.showRewardVideo(
                                new MainActivity.AdResultListener() {
                                    @Override
                                    public void OnFail(String msg) {
                                        JSONObject result = new JSONObject();
                                        try {
                                            result.put("success", 0);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        ExportJavaFunction.CallBackToJS(
                                                JSBridge.class, "showAdVideo", result.toString());
                                    }

                                    @Override
                                    public void OnSuccess() {
                                        JSONObject result = new JSONObject();
                                        try {
                                            result.put("success", 1);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        ExportJavaFunction.CallBackToJS(
                                                JSBridge.class, "showAdVideo", result.toString());
                                    }
                                });
                    }
                });
    }

    public static void showInterAds() {
        if (!isAds) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("success", 1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds", msg.toString());
            return;
        }
        Log.e("Ads", "showInterAds");
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mMainActivity.showInsert();
                    }
                });
        JSONObject result = new JSONObject();
        try {
            result.put("success", 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds", result.toString());
    }

    public static void showFeed() {
        Log.e("feed", "showFeed");
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mMainActivity.setFeedVisibility();
                    }
                });
    }

    public static void hideFeed() {
        Log.e("feed", "hideFeed");
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mMainActivity.setFeedInvisibility();
                    }
                });
    }

    @SuppressWarnings("unused")
    private static Map<String, String> parseJsonMap(JSONObject jsonMap) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> iterator = jsonMap.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonMap.getString(key));
        }
        return map;
    }

    public static void stat(String info) {
        try {
            JSONObject obj = new JSONObject(info);
            obj.getJSONObject("query");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void realName() {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    public static void startLevel(final String name) {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    public static void finishLevel(final String name) {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Opens the page in whichever app handles ACTION_VIEW for it; with no such app, startActivity
     * throws ActivityNotFoundException.
     */
    public static void showPrivatePolicy() {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("http://www.studio.example/private.html");
                        intent.setData(content_url);
                        mMainActivity.startActivity(intent);
                    }
                });
    }

    public static void failLevel(final String name) {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Because saves and reads are posted to the same looper and run in order, a getSaveData call
     * made after this one reads the new value.
     */
    public static void saveData(final String data) {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The whole save is one string under "data", replaced on each call.
                        // commit writes synchronously on the main thread.
                        SharedPreferences.Editor editor =
                                mMainActivity
                                        .getSharedPreferences("game_data", Context.MODE_PRIVATE)
                                        .edit(); // 存入数据
                        editor.putString("data", data); // 修改数据
                        editor.commit(); // 确认修改
                    }
                });
    }

    public static void getSaveData() {
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Returns an empty string when nothing has been saved, and the stored text
                        // is sent back as it is, not wrapped in JSON.
                        String data =
                                mMainActivity
                                        .getSharedPreferences("game_data", Context.MODE_PRIVATE)
                                        .getString("data", "");
                        ExportJavaFunction.CallBackToJS(
                                JSBridge.class, "getSaveData", data);
                    }
                });
    }

    /**切到后台*/
    public static void bdAPP_EnterBackground() {
        // Runs directly on the calling thread, unlike most methods here; the window check turns
        // the call into a no-op when the page defines no such function.
        ConchJNI.RunJS("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()");
    }
    /**切到前台*/
    public static void bdAPP_EnterForeground() {
        ConchJNI.RunJS("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()");
    }

    /**
     * showMore and appMoreGame post the same special-area call.
     */
    public static void showMore() {
        Log.e("showMore", "showMore");
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        ECUnionSDK.jumpSpecialArea(mMainActivity);
                    }
                });
    }

    /**
     * Opens the hub screen through ExclusiveAgent on the main thread.
     */
    public static void game4399() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExclusiveAgent.openGameHub(mMainActivity);
            }
        });
    }

    public static void appPrivacy() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ECUnionSDK.showClDialog();
            }
        });
    }
    public static void appMoreGame() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ECUnionSDK.jumpSpecialArea(mMainActivity);
            }
        });
    }

    public static void isAppMoreGame() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The JavaScript side gets a reply only when channelFlag returns 2; for any other
                // channel, no callback is sent.
                if (channelFlag(mMainActivity.getApplicationContext()) == 2) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class,"isAppMoreGame","");
                }
            }
        });
    }
    /**
     * Classifies the build by package-name suffix: ".mi" gives 1 and ".nearme.gamecenter" gives 2,
     * while any other name or a null context gives 0. The ".mi" check runs first.
     */
    public static int channelFlag(Context context) {
        int flag = 0; //其他渠道
        if (null != context) {
            boolean xiaomiFlag = context.getPackageName().endsWith(".mi");
            boolean oppoFlag = context.getPackageName().endsWith(".nearme.gamecenter");
            if(xiaomiFlag){
                //mi渠道
                flag = 1;
            }else if(oppoFlag){
                //oppo渠道
                flag = 2;
            }else{
                flag = 0;
            }
        }
        return flag;
    }

    /**
     * Defaults to true and is public static, so another class can turn ads off; the ad methods
     * read it on every call.
     */
    public static boolean isAds = true;
}
