/*
 * Carries a login-status result in public fields: a login flag, user and open IDs, a business code
 * and message, and a nested profile object.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class IsLoginBean  implements ObfuscationMarker {

    public boolean isLogin;
    public String userId;
    public String openId;
    public int bizCode;
    public String bizMsg;
    public UserInfoBean userInfo;

    /**
     * Profile block stored in userInfo; that field stays null until something assigns it.
     */
    public static class UserInfoBean implements ObfuscationMarker {

        public String nickName;
        public String avatarUrl;
        public String avaThuUrl;
        public String birthDay;
        public boolean isBind;
        public String mobile;
        public String vipLeavel;
        public int sex;
    }
}
