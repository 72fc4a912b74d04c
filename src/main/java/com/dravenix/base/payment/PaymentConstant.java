package com.dravenix.base.payment;

/**
 * 支付常量
 */
public class PaymentConstant {

    /**
     * 微信AppId，每次微信支付时由订单参数里的appid写入，WXPayEntryActivity用它创建微信API
     */
    public static String WX_APP_ID = "";
}
