/*
 * Called on the main thread by JSCenter for getNativeNetStatus messages.
 */
package com.jssdk.listener;

import com.jssdk.beans.CommonBean;

/**
 * 页面查询 App 的网络状态
 */
public interface JSGetNetStatusListener {
    void getNativeNetStatus(CommonBean commonBean);
}
