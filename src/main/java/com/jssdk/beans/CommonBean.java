package com.jssdk.beans;

/**
 * 页面发给 App 的消息：handle 为要调用的功能，callBackMethod 为 App 回调页面时调用的 JS 方法名
 */
public class CommonBean {

    /**
     * Gson fills these from the message; each is null when its key is absent.
     */
    private String handle;
    private String callBackMethod;

    public String getHandle() {
        return handle;
    }

    public String getCallBackMethod() {
        return callBackMethod;
    }
}
