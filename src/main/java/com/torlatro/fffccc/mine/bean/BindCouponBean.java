/*
 * Holds the result of binding a coupon: a numeric business code and its message.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 绑定优惠券响应实体类
 */
public class BindCouponBean implements ObfuscationMarker {

    public int bizCode;
    public String bizMsg;


}
