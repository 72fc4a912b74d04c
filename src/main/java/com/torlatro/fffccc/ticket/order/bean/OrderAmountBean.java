/*
 * Holds an order-amount response: a business code and message, a PromotionDetail, the real and
 * deducted amounts as strings, and the applied activity or coupon.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class OrderAmountBean extends MBaseBean implements ObfuscationMarker {
    /**
     * Codes 1, 2 and 3 mean no discount, an activity, or a coupon. They sit beside the int
     * activityType field.
     */
    public static final int ACTIVITY_COUPON_NOT_USE = 1;
    public static final int ACTIVITY_COUPON_USE_ACTIVITY = 2;
    public static final int ACTIVITY_COUPON_USE_COUPON = 3;
    public int bizCode;
    public String bizMsg;
    public PromotionDetail payDetail;
    public String realAmount;
    public String deductionAmount;
    public long activityId;
    public int activityType;
    public String couponNumber;
}
