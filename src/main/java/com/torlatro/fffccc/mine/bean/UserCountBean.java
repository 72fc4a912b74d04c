/*
 * Holds the user's want-to-see, seen, ticket and coupon counts, all as Strings, with a business
 * code and message.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 用户数量信息
 */
public class UserCountBean implements ObfuscationMarker {

    public String wannaCount;//想看数量

    public String hasSeenCount;//看过数量

    public String ticketCount;//电影票数量

    public String couponCount;//优惠券数量

    public int bizCode;
    public String bizMsg;


}
