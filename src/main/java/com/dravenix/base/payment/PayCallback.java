package com.dravenix.base.payment;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void onPaySuccess();

    /**
     * The user backed out of paying, which is reported apart from onPayError.
     */
    void onPayCancel();

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    void onPayError(int code, String msg);
}
