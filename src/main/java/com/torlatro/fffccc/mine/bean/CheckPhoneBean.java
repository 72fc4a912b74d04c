/*
 * Carries the phone-check response, with a business code and message, a boolean result and a
 * requestId string.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 查验手机响应
 */
public class CheckPhoneBean implements ObfuscationMarker {

    public long bizCode;
    public String bizMsg;
    public boolean result;

    public String requestId;


}
