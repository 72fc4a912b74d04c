/*
 * Maps a numeric payment type to a payment method. Types 0, 1 and 2 each get a new object on every
 * call, so instances are never shared between payments.
 */
package com.dravenix.base.payment;

/**
 * 按类型提供支付方式：0 支付宝，1 微信，2 银联
 */
public class PaymentManager {

    /**
     * 返回该类型的一个新的支付方式；其他类型返回null
     */
    public static Payment get(int type) {
        switch (type) {
            case 0: // AliPayment.getType()
                return new AliPayment();
            case 1: // WxPayment.getType()
                return new WxPayment();
            case 2: // UnionPayment.getType()
                return new UnionPayment();
            default:
                // Any other type returns null, so callers must null-check the result.
                return null;
        }
    }
}
