package com.torlatro.fffccc.api;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * Web view setup shared by the web pages.
 */
public class WebViewHelper {

    /**
     * Puts the cookies into the web view's cookie store for the page's address, so that the page
     * is loaded signed in.
     */
    public static void setCookies(WebView webView, String url, Map<String, String> cookies) {
        // A null url or map writes nothing. An empty map still turns cookies on and flushes the
        // store.
        if (url == null || cookies == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            // Each entry is set as one "name=value" cookie for this url.
            cookieManager.setCookie(url, cookie.getKey() + "=" + cookie.getValue());
        }
        cookieManager.flush();
    }
}
