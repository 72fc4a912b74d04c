/*
 * Holds the verification-code response, which carries only a requestId string.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 手机验证码响应
 *
 */
public class ThirdMobileCodeBean implements ObfuscationMarker {

    public String requestId;
}
