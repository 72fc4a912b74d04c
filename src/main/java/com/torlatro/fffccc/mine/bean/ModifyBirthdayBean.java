/*
 * Holds the birthday-change response: a modifyBirthday flag plus a business code and message.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 修改生日返回信息
 */
public class ModifyBirthdayBean implements ObfuscationMarker {

    public boolean modifyBirthday;
    public int bizCode;
    public String bizMsg;


}
