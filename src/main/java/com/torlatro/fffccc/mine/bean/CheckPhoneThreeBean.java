/*
 * Holds the step-three phone-change response: a business code and message, a result flag and a
 * requestId string.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 更换手机--步骤三  响应
 *
 */
public class CheckPhoneThreeBean implements ObfuscationMarker {

    public long bizCode;
    public String bizMsg;
    public boolean result;

    public String requestId;


}
