/*
 * Gson fills data from the message's data object; getData().getApplinkData() gives the link, null
 * when absent.
 */
package com.jssdk.beans;

/**
 * 页面请求打开 App 内页面：applinkData 为页面链接
 */
public class OpenAppLinkBean extends CommonBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String applinkData;

        public String getApplinkData() {
            return applinkData;
        }
    }
}
