/*
 * Supplies an empty onActivityResult for payment methods whose result never arrives through it.
 */
package com.dravenix.base.payment;

import android.content.Intent;

/**
 * 支付方式基类：不经过onActivityResult返回结果的支付方式无需处理它
 */
abstract class AbsPayment implements Payment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
