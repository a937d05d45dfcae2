/*
 * Wraps a WebView and a smooth progress bar, both inflated from a layout resource, and sets the
 * WebView up once during construction: inflateLayout finds the views, installs a back-key
 * listener, a view client and a chrome client, then applies settings. Pages open either through
 * load, which records the url and error listener and passes the listener and filters to the
 * AlWebViewClient, or through loadUrl, which marks history for clearing. The chrome client drives
 * the progress bar, clears history when a loadUrl page finishes, and reports pages whose title
 * matches a resource-defined error title. release swaps in plain clients and drops the listener,
 * and it also runs on detach.
 */
package cn.m4399.ea.support.component.webview;

import sdk.ea.internal.support.Logger;
import sdk.ea.internal.support.ResourceHelper;
import sdk.ea.internal.support.SdkConfig;
import sdk.ea.internal.support.component.webview.AlWebViewClient;
import sdk.ea.internal.support.component.webview.LoadErrorListener;
import sdk.ea.internal.support.component.webview.WebFilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.m4399.ea.support.component.progress.SmoothProgressBar;

import java.util.HashMap;

/** The web view with common configurations. */
public class AlWebView extends RelativeLayout {
    /**
     * Assigned by initWebView from the inflated layout; every other method dereferences it, so the
     * layout must contain a WebView with this id.
     */
    public WebView webView;
    /**
     * The url last passed to load, used by shouldGoBack and reported to the error listener even
     * after the page has navigated elsewhere.
     */
    public String url;
    public AlWebViewClient client;
    /**
     * Null until load is called and again after release; while it is null, the title check returns
     * at once.
     */
    public LoadErrorListener callback;
    /**
     * Set by loadUrl and reset at the first progress of 100, so history is cleared once per
     * loadUrl call.
     */
    public boolean clearHistory;

    /**
     * Shared by all instances and filled lazily by loadErrorTitles from a string-array resource;
     * once loaded, it is never reloaded.
     */
    public static String[] errorTitles;

    public AlWebView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public AlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(ResourceHelper.layout("m4399ea_support_webview_layout"), this);
        initWebView();
    }

    public final void initWebView() {
        webView = (WebView) findViewById(ResourceHelper.id("m4399ea_support_webview"));
        // Consumes only the back key's down event, and only when there is history to go back to;
        // otherwise it returns false so the event continues to the host.
        webView.setOnKeyListener(
                new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK
                                && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }

                        return false;
                    }
                });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The client is kept in the field so load can hand it the listener and filters;
        // setWebClient replaces both the field and the installed client.
        webView.setWebViewClient(client = new AlWebViewClient(getContext(), this));
        webView.setWebChromeClient(
                new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // The bar is looked up on every update instead of being cached, so the
                        // layout must contain it or changeProgress throws a NullPointerException.
                        SmoothProgressBar smoothProgressBar =
                                (SmoothProgressBar) findViewById(ResourceHelper.id("m4399ea_support_smooth_progress_bar"));
                        smoothProgressBar.changeProgress(newProgress, true);
                        // The page that loadUrl started has loaded, so it is now the current entry.
                        if (newProgress == 100 && clearHistory) {
                            clearHistory = false;
                            view.clearHistory();
                        }

                        super.onProgressChanged(view, newProgress);
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        Logger.debug("onReceivedTitle: %s, %s", title, url);
                        if (null == callback) {
                            return;
                        }
                        if (null == title) {
                            return;
                        }

                        // A page counts as failed when its title contains any configured error
                        // title. The failed page is then replaced by about:blank, once.
                        for (String e : loadErrorTitles()) {
                            // This is a substring match, so a title with extra text around an
                            // error title still triggers it; the break makes the listener fire at
                            // most once per received title.
                            if (title.contains(e)) {
                                callback.onLoadError(url, title);
                                view.loadUrl("about:blank");
                                break;
                            }
                        }
                    }
                });

        // Configuration
        configureSettings();
    }

    /** Stop loading the web page. */
    public void stopLoading() {
        webView.stopLoading();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true); // 支持Js脚本

        webSettings.setSupportZoom(false); // 布局缩放
        webSettings.setBuiltInZoomControls(true);

        // 支持Dom Store
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true); // 视窗适应屏幕。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存
        webSettings.setSavePassword(false); // 不保存密码
        webSettings.setSaveFormData(false); // 不保存表单缓存和表单数据

        // Mixed content mode exists only from API 21, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // On API 19 and newer, images load with the page; below that, automatic image loading is
        // turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // Runs after the other settings; appendUserAgent reads the current agent string and adds
        // the configured suffix to it.
        appendUserAgent(SdkConfig.getInstance().userAgent);
    }

    /**
     * 当前url是否是需要返回
     */
    public boolean shouldGoBack(String url) {
        // True only when the url is neither about:blank nor the url given to load, and the WebView
        // has history. For example, after load(A) and a navigation to B, shouldGoBack(B) is true
        // and shouldGoBack(A) is false. The url must be non-null.
        return !url.equals("about:blank") && !url.equals(this.url) && webView.canGoBack();
    }

    /** 回退 */
    public void goBack() {
        webView.goBack();
    }

    public void setDownloader(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    public void setWebClient(AlWebViewClient webClient) {
        client = webClient;
        webView.setWebViewClient(client);
    }

    public void loadUrl(String url) {
        // 清空缓存的网页，避免返回导航. The load is asynchronous, so the history is cleared once
        // this page has loaded, in onProgressChanged.
        clearHistory = true;
        webView.loadUrl(url);
    }

    public void load(String url, LoadErrorListener callback, WebFilter... filters) {
        // The fields are set before loading so the title check and shouldGoBack see the new url;
        // unlike loadUrl, this path does not clear history.
        this.url = url;
        this.callback = callback;

        client.setCallback(callback);
        client.setFilters(filters);

        // The empty map adds no extra request headers.
        webView.loadUrl(url, new HashMap<String, String>());
    }

    public final String[] loadErrorTitles() {
        if (null == errorTitles) {
            errorTitles = ResourceHelper.resources().getStringArray(ResourceHelper.array("m4399ea_support_webview_error_titles"));
        }
        return errorTitles;
    }

    public void appendUserAgent(String append) {
        // A null or empty suffix leaves the agent string unchanged.
        if (TextUtils.isEmpty(append)) {
            return;
        }

        String userAgent = webView.getSettings().getUserAgentString();
        // Concatenates with no separator, so agent "A" and suffix " B" give "A B"; an empty
        // current agent is replaced by the suffix alone.
        userAgent = !TextUtils.isEmpty(userAgent) ? userAgent + append : append;

        webView.getSettings().setUserAgentString(userAgent);
    }

    /** WebView should call it to release resources. */
    public void release() {
        // Plain clients replace the custom ones so later WebView events no longer reach this view
        // or the released AlWebViewClient.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        // Detaching releases again after an owner's release(), when client is already null.
        if (client != null) {
            client.release();
        }
        client = null;
        callback = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window releases automatically, with no call from the owner needed.
        release();
    }
}
