/*
 * Makes the X5 WebView serve as the page browser control. Its loadUrl and getUrl come from WebView
 * itself, and each of the three constructors passes its arguments straight to it.
 */
package com.torlatro.fffccc.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 基于 X5 WebView 的浏览器控件
 */
public class BrowserImpl extends WebView implements BrowserBase {

    public BrowserImpl(Context context) {
        super(context);
    }

    public BrowserImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
