package com.torlatro.fffccc.common.utils;

/**
 * Wraps an article body into a page for the web view.
 */
public class HtmlUtil {

    /**
     * The body inside a UTF-8 page scaled to the device width, with images kept inside the width.
     */
    public static String getHtml(String body) {
        // A null body gives an empty page. Zoom is turned off, and images wider than the screen
        // shrink to its width with their ratio kept.
        return "<!DOCTYPE html><html><head>"
                + "<meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:0 16px;color:#333333;font-size:16px;line-height:1.7;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style>"
                + "</head><body>"
                + (body == null ? "" : body)
                + "</body></html>";
    }
}
