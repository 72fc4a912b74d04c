/*
 * Mutable user record in which every field has a plain getter and setter with no checks, so nulls
 * and any int values pass through unchanged. The same object carries the request status in bizCode
 * and bizMsg next to the profile fields, which lets one instance serve as both the login answer
 * and the stored user.
 */
package com.torlatro.fffccc.mine.login.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 登录用户信息（登录接口的响应，也是UserManager保存的用户）
 */
public class UserBean implements ObfuscationMarker {

    /**
     * bizCode and bizMsg describe the request outcome, not the user, but are kept on the same
     * object as the profile.
     */
    private int bizCode;
    private String bizMsg;

    private String uid;
    private String nickName;
    private String avatarUrl;
    private String avaThuUrl;
    /**
     * Kept as the raw string; nothing here parses or validates the date.
     */
    private String birthDay;
    private boolean isBind;
    private String mobile;
    /**
     * 1 男, 2 女, 其他未设置
     */
    private int sex;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvaThuUrl() {
        return avaThuUrl;
    }

    public void setAvaThuUrl(String avaThuUrl) {
        this.avaThuUrl = avaThuUrl;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * The setter is named setIsBind while the getter is isBind; both use the same isBind field.
     */
    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    /**
     * No range check: 0, 3 or negative values are stored exactly as given.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }
}
