/*
 * Holds the step-four phone-change response: a business code and message, a result flag and a
 * separate changeResult flag.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 更换手机--步骤4 响应
 *
 */
public class CheckPhoneFourBean implements ObfuscationMarker {

    public long bizCode;
    public String bizMsg;
    public boolean result;
    public boolean changeResult;


}
