/*
 * Declares the two calls a page's browser control offers: loading a URL and reading the current
 * one.
 */
package com.torlatro.fffccc.webview.widget;

/**
 * 网页页面使用的浏览器控件
 */
public interface BrowserBase {

    void loadUrl(String url);

    String getUrl();
}
