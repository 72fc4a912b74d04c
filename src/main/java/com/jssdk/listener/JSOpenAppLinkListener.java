/*
 * Called on the main thread by JSCenter for openAppLink messages.
 */
package com.jssdk.listener;

import com.jssdk.beans.OpenAppLinkBean;

/**
 * 页面请求打开 App 内页面
 */
public interface JSOpenAppLinkListener {
    void openAppLinkClient(OpenAppLinkBean bean);
}
