/*
 * Holds a price breakdown: an isPromotion flag and three text details for the promotion, the
 * original price and the coupon.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class PromotionDetail extends MBaseBean implements ObfuscationMarker {
    public boolean isPromotion;
    public String promotionDetail;
    public String originalPriceDetail;
    public String couponDetail;
}
