/*
 * Receives WeChat's pay result. onCreate and onNewIntent hand the launching intent to the WeChat
 * API, which calls back onResp. A pay response goes out as a local broadcast with code and msg
 * extras, and the activity finishes in every case.
 */
package com.torlatro.fffccc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dravenix.base.payment.PaymentConstant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：把支付结果（code、msg）以本地广播交给 WxPayment，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String ACTION_WX_PAY_RESULT = "com.dravenix.payment.thirdPay.wxpay";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PaymentConstant.WX_APP_ID);
        // When the intent holds nothing the API can handle, no callback will come to finish the
        // screen, so it closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent result = new Intent(ACTION_WX_PAY_RESULT);
            result.putExtra("code", resp.errCode);
            result.putExtra("msg", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
        // Finishes for every response type, not only for payment responses.
        finish();
    }
}
