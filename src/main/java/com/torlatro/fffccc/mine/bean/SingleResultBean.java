/*
 * Holds a bare response with only a business code and message.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 单一结果响应
 *
 */
public class SingleResultBean implements ObfuscationMarker {

    public long bizCode;
    public String bizMsg;


}
