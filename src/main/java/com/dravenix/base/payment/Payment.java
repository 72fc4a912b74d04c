package com.dravenix.base.payment;

import android.app.Activity;
import android.content.Intent;

/**
 * 一种支付方式
 */
public interface Payment {

    /**
     * 支付方式类型，与PaymentManager.get的参数一致
     */
    int getType();

    /**
     * 发起支付
     *
     * @param payInfo 服务端返回的支付参数
     */
    void pay(Activity activity, String payInfo, PayCallback callback);

    /**
     * 释放支付占用的资源，之后不再回调
     */
    void destroy();

    /**
     * 支付页面的onActivityResult转交给支付方式
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
