/*
 * Holds an image URL and a request ID with plain getters and setters; both values are stored and
 * returned as given, with no checks or conversion.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class ApplyVerifyImgBean implements ObfuscationMarker {

    private String imgUrl;
    private String requestID;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
