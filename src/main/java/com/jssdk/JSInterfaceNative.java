/*
 * Bridge object the page calls: the constructor registers it on the WebView under the given name
 * and creates the JSCenter that parses and dispatches each posted message.
 */
package com.jssdk;

import android.webkit.JavascriptInterface;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.widget.X5WebView;

/**
 * 注册到 WebView 的 JS 接口，页面通过 window.{name}.postMessage(json) 调用 App
 */
public class JSInterfaceNative {

    private final MBaseActivity activity;
    private final JSCenter jsCenter;

    public JSInterfaceNative(MBaseActivity activity, X5WebView webView, String name) {
        this.activity = activity;
        this.jsCenter = new JSCenter(webView);
        webView.addJavascriptInterface(this, name);
    }

    public JSCenter getJsCenter() {
        return jsCenter;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        // Messages arriving after the activity started finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        jsCenter.handleMessage(json);
    }
}
