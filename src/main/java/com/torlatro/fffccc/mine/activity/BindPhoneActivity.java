/*
 * Links a phone number to an account reached through a third-party sign-in, identified by the
 * thirdType and openId extras that start puts on the intent. The user first asks for an SMS code
 * through sendMobileCode. When the server answers with RequestCodes.CODE_1001005, an image-code
 * dialog opens: fetchImageCode stores an image request id, submitImageCode checks the typed code,
 * and a pass calls sendMobileCode again. A successful SMS request stores smsRequestId and starts a
 * one-minute countdown on the get-code button. bindMobile later sends the phone, the typed SMS
 * code and that id together; the mobile field saved by sendMobileCode is reused by both image-code
 * calls, so those calls need it to have run first.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.AppConfigHelper;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.constant.RequestCodes;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.ApplyVerifyImgBean;
import com.torlatro.fffccc.mine.login.bean.ThirdBindMobileBean;
import com.torlatro.fffccc.mine.login.bean.ThirdMobileCodeBean;
import com.torlatro.fffccc.mine.login.bean.VerifyImgCodeBean;
import com.torlatro.store.mine.view.CountDownHelper;
import com.torlatro.store.mine.view.ImageVerifyDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {
    private static final String THIRD_TYPE_EXTRA = "third_type";
    private static final String OPEN_ID_EXTRA = "open_d";
    /**
     * 60 * 1000 = 60000 ms, handed to CountDownHelper in startCountDown.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;    //倒计时一分钟

    @BindView(R.id.third_bind_mobile_et)
    EditText mBindMobileEt;

    @BindView(R.id.third_bind_mobile_delete_iv)
    ImageView mMobileDeleteIv;

    @BindView(R.id.third_bind_mobile_input_verify_et)
    EditText mInputVerifyEt;

    @BindView(R.id.third_bind_mobile_verify_delete_iv)
    ImageView mVerifyDeleteIv;

    @BindView(R.id.third_bind_mobile_get_verify_tv)
    TextView mGetVerfyCode;

    /**
     * Read from the launching intent in initBundleExtra and sent as thirdType and openId with both
     * the SMS request and the bind request.
     */
    private int thirdType;
    private String openId;

    private Unbinder unbinder;
    private CountDownHelper countDownTimer;
    /**
     * Trimmed phone text saved by sendMobileCode; fetchImageCode and submitImageCode send this
     * stored value rather than the current field text, so edits made after the last SMS request do
     * not reach them.
     */
    private String mobile;
    private String imageRequestId;     //发送图形验证码的请求id
    private String smsRequestId;    // 发送短信验证码请求id


    private UserApi loginApi;


    /**
     * thirdType and openid travel as intent extras that initBundleExtra reads back; refer is
     * attached through the base-class helper.
     */
    public static void start(Context context, int thirdType, String openid, String refer) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(THIRD_TYPE_EXTRA, thirdType);
        intent.putExtra(OPEN_ID_EXTRA, openid);// 认证信息
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_phone_layout;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        loginApi = new UserApi();
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(getResources().getColor(R.color.color_ebebeb));
        pageId = "mpBindingPage";
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        // getExtras() is used without a null check, so the screen expects to be opened through
        // start, which puts both extras on the intent.
        thirdType = getIntent().getExtras().getInt(THIRD_TYPE_EXTRA);
        openId = getIntent().getExtras().getString(OPEN_ID_EXTRA);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The boolean picks which clear icon the watcher toggles: true for the phone field, false
        // for the code field.
        mBindMobileEt.addTextChangedListener(new MobileInputWatcher(true));
        mInputVerifyEt.addTextChangedListener(new MobileInputWatcher(false));
    }

    @Override
    protected void initDatas() {
        setTitle("绑定手机号");
    }

    /**
     * Cancels pending UserApi work and any running countdown when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginApi != null) {
            loginApi.cancel();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Handles the three clickable views wired by the binding class; the agreement link opens the
     * consumer agreement URL from AppConfigHelper in a web view.
     */
    @OnClick({R.id.third_bind_mobile_get_verify_tv, R.id.third_bind_phone_tv, R.id.third_login_protocol_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.third_bind_mobile_get_verify_tv:
                sendMobileCode();
                break;
            case R.id.third_bind_phone_tv:
                bindMobile();
                break;
            case R.id.third_login_protocol_tv: {
                //跳转html协议
                JumpHelper.startWebViewActivity(this, AppConfigHelper.getInstance().getConsumerAgreementUrl(), "", null, true,
                        true, true, false, false, false, false,
                        null, "票神协议");
            }
            break;
        }
    }

    /**
     * Only an empty entry is rejected after trimming; any other text is sent as it is. The reply
     * branches on bizCode: 0 means the SMS went out, CODE_1001005 means the server wants an image
     * code first, and any other value shows the server's message. A null result falls back to
     * showErrorMsg.
     */
    private void sendMobileCode() {
        if (loginApi == null) {
            loginApi = new UserApi();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("thirdType", String.valueOf(thirdType));
        params.put("openId", openId);
        // Kept in a field, not a local, because the image-code calls reuse it.
        mobile = mBindMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            MToastUtils.showShortToast("请输入正确的11位手机号");
            return;
        }
        params.put("mobile", mobile);
        showLoading();
        loginApi.thirdMobileCode(params, new NetworkManager.NetworkListener<ThirdMobileCodeBean>() {
            @Override
            public void onSuccess(ThirdMobileCodeBean result, String showErrorMsg) {
                handleMobileCodeResult(result, showErrorMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                showSuccess();
                MToastUtils.showShortToast(showErrorMsg);
            }

            public void handleMobileCodeResult(ThirdMobileCodeBean result, String showErrorMsg) {
                showSuccess();
                if (result != null) {
                    if (result.bizCode == 0) {
                        smsRequestId = result.requestId;
                        MToastUtils.showShortToast("短信发送成功");
                        startCountDown();
                    } else if (result.bizCode == RequestCodes.CODE_1001005) {  //显示图形验证码
                        showImageCodeDialog();
                    } else {
                        MToastUtils.showLongToast(result.bizMsg);
                    }
                } else {
                    MToastUtils.showLongToast(showErrorMsg);
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call and loads its first image right after show. OK with an
     * empty code only shows a toast and leaves the dialog open; OK with a code closes it and
     * submits the code. Tapping the image fetches a new one, and the extra button resets the
     * get-code button and closes the dialog.
     */
    private void showImageCodeDialog() {
        //加入验证码对话框
        ImageVerifyDialog dialog = new ImageVerifyDialog(this, false);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.getCode().isEmpty()) {
                    MToastUtils.showShortToast("请填写验证码");
                } else {
                    dialog.cancel();
                    submitImageCode(dialog.getCode(), dialog);
                }
            }
        });
        //验证码获取
        dialog.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchImageCode(dialog);
            }
        });
        dialog.setExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGetCodeButton();
                dialog.cancel();
            }
        });
        dialog.show();
        fetchImageCode(dialog); //加载验证码第一次调用
    }

    /**
     * Acts only once a countdown has been created; before the first successful SMS request
     * countDownTimer is null and the button is left as it is.
     */
    private void resetGetCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            String buttonText = getString(R.string.mine_get_valid_verify_code);
            mGetVerfyCode.setText(buttonText);
            mGetVerfyCode.setEnabled(true);
            mGetVerfyCode.setClickable(true);
            mGetVerfyCode.setTextColor(ContextCompat.getColor(this, R.color.color_009DFE));
        }
    }

    //提交服务器校验图形验证码
    private void submitImageCode(String code, ImageVerifyDialog dialog) {
        //验证验证码
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobile);
        // imageRequestId is set only by a successful fetchImageCode; without it there is no image
        // to check against, so the submit stops here.
        if (TextUtils.isEmpty(imageRequestId)) {
            MToastUtils.showShortToast("验证码错误");
            showSuccess();
            return;
        }
        params.put("requestId", imageRequestId); //这个值需要调用图形验证码的接口返回
        params.put("vcode", code);  //图形验证码
        params.put("type", "8");
        loginApi.verifyImgCode(params, new NetworkManager.NetworkListener<VerifyImgCodeBean>() {
            @Override
            public void onSuccess(VerifyImgCodeBean result, String showErrorMsg) {
                handleVerifyResult(result, showErrorMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                MToastUtils.showShortToast("校验验证码错误");
                dialog.clearCode();
            }

            // bizCode 0 means the image code was accepted, so the SMS request is sent again for
            // the same stored mobile. Any other value shows the server message if there is one and
            // opens a new dialog for another try.
            public void handleVerifyResult(VerifyImgCodeBean result, String showErrorMsg) {
                if (result.bizCode == 0) {
                    dialog.dismiss();
                    sendMobileCode();
                } else {
                    if (!TextUtils.isEmpty(result.bizMsg)) {
                        MToastUtils.showShortToast(result.bizMsg);
                    }
                    showImageCodeDialog();
                }
            }
        });
    }

    //加载验证码
    private void fetchImageCode(final ImageVerifyDialog dialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobile);
        loginApi.applyVerifyImgCode(mobile, new NetworkManager.NetworkListener<ApplyVerifyImgBean>() {
            @Override
            public void onSuccess(ApplyVerifyImgBean result, String showErrorMsg) {
                handleApplyResult(result, showErrorMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                dialog.loadImage((String) null);
                MToastUtils.showShortToast("请求验证码失败");
            }

            public void handleApplyResult(ApplyVerifyImgBean result, String showErrorMsg) {
                String url = result.getImgUrl();
                dialog.loadImage(url);
                imageRequestId = result.getRequestID();
            }
        });
    }

    /**
     * The phone and code fields must both be non-empty after trimming. The requestId sent is the
     * one stored by the last successful SMS request, or null if no code has been sent since the
     * screen opened.
     */
    private void bindMobile() {
        if (loginApi == null) {
            loginApi = new UserApi();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("thirdType", String.valueOf(thirdType));
        params.put("openId", openId);
        String mobileStr = mBindMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobileStr)) {
            MToastUtils.showShortToast("请输入正确的11位手机号");
            return;
        }
        params.put("mobile", mobileStr);

        String codeStr = mInputVerifyEt.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            MToastUtils.showShortToast("验证码不能为空");
            return;
        }
        params.put("checkCode", codeStr);
        params.put("requestId", smsRequestId);

        showLoading();
        loginApi.thirdBindMobile(params, new NetworkManager.NetworkListener<ThirdBindMobileBean>() {
            @Override
            public void onSuccess(ThirdBindMobileBean result, String showErrorMsg) {
                handleBindResult(result, showErrorMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                showSuccess();
                MToastUtils.showShortToast(showErrorMsg);
            }

            public void handleBindResult(ThirdBindMobileBean result, String showErrorMsg) {
                showSuccess();
                // A successful bind signs the user in, like a phone login.
                if (result != null && result.getBizCode() == 0) {
                    UserManager.saveUser(result);
                    EventPoster.getInstance().postLogin();
                    finish();
                } else {
                    // A null result gives no bizMsg to read, so the network layer's showErrorMsg
                    // is shown instead.
                    MToastUtils.showShortToast(result == null ? showErrorMsg : result.getBizMsg());
                }
            }
        });
    }

    /**
     * Each call makes a new 60-second helper and keeps it in countDownTimer, where onDestroy and
     * resetGetCodeButton can cancel it. Only onTimeUpdate and onCountdownEnd change the button;
     * the other callbacks do nothing.
     */
    private void startCountDown() {
        countDownTimer = new CountDownHelper(COUNTDOWN_MILLIS) {

            @Override
            public void onCountdownEnd() {
                mGetVerfyCode.setText("重新发送");
                mGetVerfyCode.setEnabled(true);
                mGetVerfyCode.setClickable(true);
            }

            @Override
            public void onTimeUpdateWithMillis(String minuteSeconds, String minutes, String seconds, long millis) {

            }

            @Override
            public void onHourMinuteUpdate(String hourMinute, String hours, String minutes) {

            }

            @Override
            public void onTimeUpdate(String minuteSeconds, String minutes, String seconds) {
                // Seconds "0" re-enables the button with the resend label. Otherwise the button
                // stays disabled and shows the seconds left. Minutes "01", the full minute at the
                // start of this 60-second run, is shown as 60. Seconds "45" with any other minutes
                // value is parsed and shown as 45.
                if (seconds.equals("0")) {
                    mGetVerfyCode.setClickable(true);
                    mGetVerfyCode.setEnabled(true);
                    mGetVerfyCode.setText("重新发送");
                } else {
                    mGetVerfyCode.setClickable(false);
                    mGetVerfyCode.setEnabled(false);
                    if ("01".equals(minutes)) {
                        mGetVerfyCode.setText(String.format(getString(R.string.person_verification_second), 60L));
                    } else {
                        mGetVerfyCode.setText(String.format(getString(R.string.person_verification_second), Integer.parseInt(seconds)));
                    }
                }
            }

            @Override
            public void onTimeUpdateWithFlag(String minuteSeconds, String minutes, String seconds, boolean timeout) {

            }
        };

        countDownTimer.start();
    }

    /**
     * Shows a field's clear icon only while its trimmed text is non-empty; one class serves both
     * fields, chosen by isMobileField.
     */
    private class MobileInputWatcher implements TextWatcher {

        private boolean isMobileField;

        public MobileInputWatcher(boolean isMobileField) {
            this.isMobileField = isMobileField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isMobileField) {
                mMobileDeleteIv.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                mVerifyDeleteIv.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * TCAgent page tracking uses the same "mpBindingPage" id that initViews assigns to pageId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "mpBindingPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "mpBindingPage");
    }

    @Override
    protected void onNetReload(View v) {

    }
}
