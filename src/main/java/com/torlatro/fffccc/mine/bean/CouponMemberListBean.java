/*
 * Models a coupon list response: a business code and message plus a list of coupon entries. Each
 * entry nests a CouponUseRuleBean for its validity and usage rules, next to name, number, time,
 * description, status and type fields.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 优惠券列表响应实体类
 */
public class CouponMemberListBean implements ObfuscationMarker {

    public int bizCode;
    public String bizMsg;
    public List<CouponListBean> couponInfoList;

    public static class CouponListBean implements ObfuscationMarker {

        public CouponUseRuleBean useRule;

        public String couponName;
        public String couponNo;
        public String couponTime;
        public String couponDesc;


        public String couponCinemaId;
        public String couponMoiveId;

        public int couponStatus;        // 优惠券状态

        public int useType;             // 使用券类型
        public List<String> titleList;      // 标题
        public String expiredReminder;     // 优惠券过期提醒
        public String payCompensationReminder;       // 优惠券补偿说明
        /**
         * This is an int, while couponTime is a String.
         */
        public int endTime;

    }
}
