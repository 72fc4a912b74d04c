/*
 * Called on the main thread by JSCenter for showImageBrowser messages.
 */
package com.jssdk.listener;

import com.jssdk.beans.ShowImageBrowser;

/**
 * 页面请求浏览图片
 */
public interface JSShowImageBrowserListener {
    void showImageBrowser(ShowImageBrowser bean);
}
