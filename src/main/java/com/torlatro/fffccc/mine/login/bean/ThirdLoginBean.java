/*
 * Plain public-field holder for a third-party login response: user and open IDs, profile details,
 * binding state, mobile number, and a business code with its message.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class ThirdLoginBean implements ObfuscationMarker{

    public String uid;
    public String openId;
    public String nickName;
    public String avatarUrl;
    public String avaThuUrl;
    public boolean isBind;
    public String mobile;
    public int sex;
    public String birthDay;
    public int bizCode;
    public String bizMsg;
}
