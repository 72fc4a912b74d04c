/*
 * Holds the step-two phone-change response, which adds a changeToken string to the usual code,
 * message and result fields.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 更换手机--步骤2 响应
 *
 */
public class CheckPhoneTwoBean implements ObfuscationMarker {

    public String bizMsg;
    public boolean result;
    public String changeToken;
    public long bizCode;


}
