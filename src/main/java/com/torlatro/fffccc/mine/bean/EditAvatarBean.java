/*
 * Holds the avatar-edit response: a business code, a result flag, and the headPic and headThumbUrl
 * strings.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 编辑头像响应
 */
public class EditAvatarBean implements ObfuscationMarker {

    public long bizCode;
    public String headPic;
    public String headThumbUrl;
    public boolean result;

}
