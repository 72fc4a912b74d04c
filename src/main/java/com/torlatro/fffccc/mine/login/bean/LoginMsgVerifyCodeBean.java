/*
 * Read-only result of the SMS code request; with no setters and no constructor, its three fields
 * can only be filled by reflection, such as JSON parsing.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 登录短信验证码响应：bizCode 0 发送成功，1001005 需要先通过图形验证码
 */
public class LoginMsgVerifyCodeBean implements ObfuscationMarker {

    private int bizCode;
    private String bizMsg;
    private String requestID;

    public int getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getRequestID() {
        return requestID;
    }
}
