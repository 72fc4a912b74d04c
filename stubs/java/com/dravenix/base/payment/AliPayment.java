// Stand-in for the app's Alipay payment (type 0, 支付宝; the Alipay billing SDK it wraps is served by no registry):
// no Alipay client is installed, so pay() answers unpaid at once with onPayError and the not-installed message, as
// WxPayment does when no WeChat client is installed.
package com.dravenix.base.payment;

import android.app.Activity;

class AliPayment extends AbsPayment {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void pay(Activity activity, String payInfo, PayCallback callback) {
        if(callback != null) {
            callback.onPayError(1003023015, activity.getString(R.string.pay_sdk_pay_ali_not_installed));
        }
    }

    @Override
    public void destroy() {
    }
}
