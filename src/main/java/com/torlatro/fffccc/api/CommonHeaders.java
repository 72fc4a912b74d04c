package com.torlatro.fffccc.api;

import android.text.TextUtils;

import com.torlatro.fffccc.common.DeviceInfo;
import com.dravenix.base.network.NetworkManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request of the app carries: the common headers, the user agent and the session
 * cookies the server set (the sign-in), which the web pages get too.
 */
public class CommonHeaders {

    /**
     * Hands the headers and the user agent to the network layer and points it at the API root.
     * Needs DeviceInfo to be set up.
     */
    public static void init() {
        // The default host is the misc base, not the bare root.
        NetworkManager.setDefaultHost(ApiUrls.miscApiBase);
        NetworkManager.setUserAgent(UserAgent.buildUserAgent(UserAgent.TYPE_HTTP));
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            NetworkManager.setCommonHeader(header.getKey(), header.getValue());
        }
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Platform", "android");
        // A missing udid is sent as an empty value, never as null.
        headers.put("X-Udid", DeviceInfo.udid == null ? "" : DeviceInfo.udid);
        return headers;
    }

    /**
     * The cookies the server set for the API root (the sign-in session), by name.
     */
    public static Map<String, String> getCookies() {
        Map<String, String> cookies = new LinkedHashMap<>();
        // Only cookies stored for the root path of the API root are read.
        String header = NetworkManager.getCookies(ApiUrls.ROOT + "/");
        if (TextUtils.isEmpty(header)) {
            return cookies;
        }
        // Example: "sid=a=b; lang=zh" gives sid "a=b" and lang "zh". A part with no name before
        // '=' is skipped, and a repeated name keeps its last value.
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return cookies;
    }
}
