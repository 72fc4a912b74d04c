// Stand-in for the app's UnionPay payment (type 2, 银联/云闪付; the UnionPay billing SDK it wraps is served by no
// registry): no 云闪付 client is installed, so pay() answers unpaid at once with onPayError and the not-installed
// message, as WxPayment does when no WeChat client is installed.
package com.dravenix.base.payment;

import android.app.Activity;

class UnionPayment extends AbsPayment {

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void pay(Activity activity, String payInfo, PayCallback callback) {
        if(callback != null) {
            callback.onPayError(1003023015, activity.getString(R.string.pay_sdk_pay_union_not_installed));
        }
    }

    @Override
    public void destroy() {
    }
}
