/*
 * Holds a business result code and message; here bizCode is a long, not an int.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class VerifyImgCodeBean implements ObfuscationMarker {

    public long bizCode;
    public String bizMsg;
}
