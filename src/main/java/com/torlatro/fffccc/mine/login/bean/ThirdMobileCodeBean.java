/*
 * Holds a business code, a message and a request ID from a mobile-code request.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class ThirdMobileCodeBean implements ObfuscationMarker {

    public int bizCode;
    public String bizMsg;
    public String requestId;
}
