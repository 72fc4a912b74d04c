package com.dravenix.base.payment;

/**
 * 按类型提供支付方式：0 支付宝，1 微信，2 银联
 */
public class PaymentManager {

    /**
     * 返回该类型的一个新的支付方式；没有接入的类型（支付宝、银联）返回null
     */
    public static Payment get(int type) {
        switch (type) {
            case 1: // WxPayment.getType()
                return new WxPayment();
            default:
                return null;
        }
    }
}
