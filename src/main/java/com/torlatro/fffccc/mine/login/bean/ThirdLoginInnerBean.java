/*
 * Holds third-party sign-in token data; unlike the other beans here it is Serializable, so it can
 * go through Java serialization.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.io.Serializable;

public class ThirdLoginInnerBean implements ObfuscationMarker, Serializable {

    public String accessToken;
    public String openId;
    public String codes;
    public String expireTime;
    public String thirdType;


}
