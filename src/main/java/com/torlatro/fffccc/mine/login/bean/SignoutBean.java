/*
 * Holds a sign-out outcome: business code, message and a boolean result.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class SignoutBean  implements ObfuscationMarker{

    public int bizCode;
    public String bizMsg;
    public boolean result;
}
