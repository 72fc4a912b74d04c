/*
 * Receives JSON messages from the web page, reads their handle, parses the bean for that handle
 * and hands it to the listener set for it, always on the main thread. It also runs JS functions in
 * the page through callJS. A message is parsed twice: first as CommonBean to read the handle, then
 * as the bean of that handle. A handle with no listener, an unknown handle or malformed JSON is
 * dropped, so no listener is called.
 */
package com.jssdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jssdk.beans.CommonBean;
import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.jssdk.listener.JSGetNetStatusListener;
import com.jssdk.listener.JSOpenAppLinkListener;
import com.jssdk.listener.JSShowImageBrowserListener;
import com.jssdk.listener.JSShowVideoPlayerListener;
import com.tencent.smtt.sdk.WebView;

/**
 * 页面与 App 之间的消息中心：按消息的 handle 分发给对应的监听（在主线程），并可调用页面的 JS 方法
 */
public class JSCenter {

    /**
     * Values of the handle field that handleMessage compares in its switch; any other value falls
     * through without action.
     */
    public static final String HANDLE_GET_NET_STATUS = "getNativeNetStatus";
    public static final String HANDLE_SHOW_IMAGE_BROWSER = "showImageBrowser";
    public static final String HANDLE_OPEN_APP_LINK = "openAppLink";
    public static final String HANDLE_SHOW_VIDEO_PLAYER = "showVideoPlayer";

    private final WebView webView;
    /**
     * Every listener callback and every loadUrl call is posted through this main-looper handler,
     * so they run on the main thread whatever thread calls in.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private JSGetNetStatusListener jsGetNetStatusListener;
    private JSShowImageBrowserListener jsShowImageBrowserListener;
    private JSOpenAppLinkListener jsOpenAppLinkListener;
    private JSShowVideoPlayerListener jsShowVideoPlayerListener;

    public JSCenter(WebView webView) {
        this.webView = webView;
    }

    public void setJsGetNetStatusListener(JSGetNetStatusListener listener) {
        this.jsGetNetStatusListener = listener;
    }

    public void setJsShowImageBrowserListener(JSShowImageBrowserListener listener) {
        this.jsShowImageBrowserListener = listener;
    }

    public void setJsOpenAppLinkListener(JSOpenAppLinkListener listener) {
        this.jsOpenAppLinkListener = listener;
    }

    public void setJsShowVideoPlayerListener(JSShowVideoPlayerListener listener) {
        this.jsShowVideoPlayerListener = listener;
    }

    /**
     * 处理页面发来的消息，格式：{"handle":"...","callBackMethod":"...","data":{...}}
     */
    public void handleMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            CommonBean commonBean = gson.fromJson(json, CommonBean.class);
            // A JSON null body or a message without handle stops here, because a switch on a null
            // String would throw.
            if (commonBean == null || commonBean.getHandle() == null) {
                return;
            }
            switch (commonBean.getHandle()) {
                case HANDLE_GET_NET_STATUS:
                    if (jsGetNetStatusListener != null) {
                        // The net status request carries no data, so the CommonBean already parsed
                        // is passed on as it is.
                        mainHandler.post(() -> jsGetNetStatusListener.getNativeNetStatus(commonBean));
                    }
                    break;
                case HANDLE_SHOW_IMAGE_BROWSER:
                    if (jsShowImageBrowserListener != null) {
                        // Parsed only when a listener exists, and from the whole message, so the
                        // inherited handle and callBackMethod are filled along with data.
                        ShowImageBrowser bean = gson.fromJson(json, ShowImageBrowser.class);
                        mainHandler.post(() -> jsShowImageBrowserListener.showImageBrowser(bean));
                    }
                    break;
                case HANDLE_OPEN_APP_LINK:
                    if (jsOpenAppLinkListener != null) {
                        OpenAppLinkBean bean = gson.fromJson(json, OpenAppLinkBean.class);
                        mainHandler.post(() -> jsOpenAppLinkListener.openAppLinkClient(bean));
                    }
                    break;
                case HANDLE_SHOW_VIDEO_PLAYER:
                    if (jsShowVideoPlayerListener != null) {
                        ShowVideoPlayerBean bean = gson.fromJson(json, ShowVideoPlayerBean.class);
                        mainHandler.post(() -> jsShowVideoPlayerListener.showVideoPlayer(bean));
                    }
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用页面的 JS 方法，参数为 JSON 字符串
     */
    public void callJS(String method, String json) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // For method cb and json {"ok":1} this gives javascript:cb({"ok":1}); a null json gives
        // javascript:cb().
        final String script = "javascript:" + method + "(" + (json != null ? json : "") + ")";
        // WebView must be used on the main thread, where it was created, so loading the script is
        // posted there.
        mainHandler.post(() -> {
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }
}
