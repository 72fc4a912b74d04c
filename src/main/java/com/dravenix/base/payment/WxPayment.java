/*
 * Starts a WeChat payment from a JSON order string and reports its outcome through a PayCallback.
 * pay checks the input, creates the IWXAPI on first use, checks that the WeChat app is installed
 * and supports payment, registers a local broadcast receiver for the result action, then builds a
 * PayReq from the JSON and sends it. The result arrives later as a local broadcast whose "code"
 * extra the inner receiver maps to success, cancel or error on the callback stored by the latest
 * pay call. destroy unregisters the app and receiver and clears the stored state, so a later pay
 * rebuilds them.
 */
package com.dravenix.base.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * For weixin pay
 */
class WxPayment extends AbsPayment {

    /**
     * Created with a null app id; the id comes later from registerApp, using the appid in the
     * order JSON.
     */
    private IWXAPI mIWXAPI = null;

    private WXPayReusltBroadcastReceiver mWxPayResultReceiver;
    private LocalBroadcastManager mBroadcastManager;
    /**
     * Only the callback from the most recent pay call gets broadcast results, so a second pay
     * before the first result arrives replaces the first caller.
     */
    private PayCallback mCallback;
    /**
     * Keeps the receiver from being registered twice across repeated pay calls; destroy resets it
     * so the next pay registers again.
     */
    private boolean mBroadcastReginstered;
    private Context mContext;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void pay(final Activity activity, String payInfo, final PayCallback callback) {
        if(TextUtils.isEmpty(payInfo)) {
            if(callback != null) {
                callback.onPayError(1003023002, "empty order string");
            }
            return;
        }
        if(mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        }
        if(!mIWXAPI.isWXAppInstalled()) {
            if(callback != null) {
                callback.onPayError(1003023015, activity.getString(R.string.pay_sdk_pay_wx_not_installed));
            }
            return;
        }
        if(mIWXAPI.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            if(callback != null) {
                callback.onPayError(1003023016, activity.getString(R.string.pay_sdk_pay_wx_api_not_support));
            }
            return;
        }

        // Stored only after all checks pass; the receiver needs it to look up error strings.
        mContext = activity.getApplicationContext();

        mCallback = callback;

        if(mBroadcastManager == null) {
            mBroadcastManager = LocalBroadcastManager.getInstance(activity);
        }
        if(mWxPayResultReceiver == null) {
            mWxPayResultReceiver = new WXPayReusltBroadcastReceiver();
        }
        // The receiver is registered before sendReq so that the result broadcast cannot arrive
        // before anyone is listening.
        if(!mBroadcastReginstered) {
            mBroadcastReginstered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dravenix.payment.thirdPay.wxpay");

            mBroadcastManager.registerReceiver(mWxPayResultReceiver, filter);
        }

        try {
            JSONObject ordersJo = new JSONObject(payInfo);

            // The app id is kept in a static field, so it is shared by every instance and
            // overwritten on each pay.
            PaymentConstant.WX_APP_ID = ordersJo.getString("appid");

            mIWXAPI.registerApp(PaymentConstant.WX_APP_ID);

            PayReq request = new PayReq();
            request.appId = ordersJo.getString("appid");
            request.partnerId = ordersJo.getString("partnerid");
            request.prepayId = ordersJo.getString("prepayid");
            request.packageValue = ordersJo.getString("package");
            request.nonceStr = ordersJo.getString("noncestr");
            request.timeStamp = ordersJo.getString("timestamp");
            // Any missing key makes getString throw, so sendReq is skipped and the catch reports
            // code -1 with the unknown-error text.
            request.sign = ordersJo.getString("sign");
            mIWXAPI.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onPayError(-1, activity.getString(R.string.pay_sdk_pay_unknown));
            }
        }

    }

    @Override
    public void destroy() {
        if(mIWXAPI != null) {
            mIWXAPI.unregisterApp();
            mIWXAPI.detach();
        }
        if(mBroadcastManager != null) {
            if(mBroadcastReginstered) {
                // Unregisters only if pay registered it, because the flag is set only in pay.
                mBroadcastManager.unregisterReceiver(mWxPayResultReceiver);
            }
        }

        mBroadcastReginstered = false;
        mIWXAPI = null;
        mWxPayResultReceiver = null;
        mContext = null;
        mCallback = null;
    }

    private class WXPayReusltBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is absent, -1 is used, which reaches the generic error branch.
            int code = intent.getIntExtra("code", -1);
            String msg = intent.getStringExtra("msg");
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    if(mCallback != null) {
                        mCallback.onPaySuccess();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if(mCallback != null) {
                        mCallback.onPayCancel();
                    }
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    if(mCallback != null) {
                        // mContext is null only after destroy, and destroy also clears mCallback,
                        // so this guard keeps it from being dereferenced.
                        mCallback.onPayError(1003023016,
                                mContext.getString(R.string.pay_sdk_pay_wx_api_not_support));
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                default:
                    if(mCallback != null) {
                        // The broadcast's message is passed through unchanged and may be null if
                        // the extra was not sent.
                        mCallback.onPayError(-1, msg);
                    }
                    break;
            }
        }
    }
}
