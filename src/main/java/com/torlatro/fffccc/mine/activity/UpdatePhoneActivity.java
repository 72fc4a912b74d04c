/*
 * Runs a two-step change of the account's phone number. Step one proves control of the current
 * number: sendSmsCode requests an SMS code and checkOldPhoneCode checks it, which stores
 * changeToken and swaps step one's panel for step two's. Step two uses that token in
 * requestNewPhoneCode to get bindRequestId for the new number, and submitBindNewPhone sends it
 * with the second code. Whenever the server answers CODE_1001005, an image-verification dialog
 * appears, and a passed image check retries the request chosen by the shared codeType field. Two
 * countdown timers lock the two send buttons between requests.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.AppConfigHelper;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.MineSingleton;
import com.torlatro.fffccc.mine.bean.CheckPhoneBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneFourBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneThreeBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneTwoBean;
import com.torlatro.fffccc.mine.constant.RequestCodes;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.ApplyVerifyImgBean;
import com.torlatro.fffccc.mine.login.bean.VerifyImgCodeBean;
import com.torlatro.fffccc.mine.utils.AppVersionHelper;
import com.torlatro.store.mine.view.CountDownHelper;
import com.torlatro.store.mine.view.ImageVerifyDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;

import java.util.HashMap;

public class UpdatePhoneActivity extends BaseActivity {

    /**
     * Length of each resend lockout in milliseconds; dividing by 1000 gives the 60 shown while the
     * minutes field reads "01".
     */
    private static final long COUNTDOWN_MILLIS = 60000L;
    private static final String BIND_MOBILE_KEY = "user_bind_mobile";
    @BindView(R.id.et_new_phone)
    EditText edNewPhone;
    @BindView(R.id.et_verificate_step2)
    EditText edNewVercate;
    @BindView(R.id.third_login_notice_title_tv)
    TextView mThirdLoginNotice;
    @BindView(R.id.third_login_lla_root)
    LinearLayout mThirdLoginRooot;
    @BindView(R.id.iv_delete2)
    ImageView mBindDelete;
    @BindView(R.id.iv_delete3)
    ImageView mOldClear;
    /**
     * Single API object used for every request on this screen; onDestroy cancels its pending
     * calls.
     */
    private  UserApi phoneApi;

    @BindView(R.id.lla_update_bind_phone_root)
    LinearLayout llaUpdatePhoneRoot;
    @BindView(R.id.rel_update_bind_phone_step2)
    LinearLayout llaBindNewPhone;
    @BindView(R.id.et_verificate)
    EditText etVerificate;
    @BindView(R.id.tv_get_verificate)
    TextView tvGetVerificate;
    @BindView(R.id.tv_get_verificate_step2)
    TextView tvtGetVerificateStep2;
    @BindView(R.id.tv_verificate_submit)
    TextView tvVerificateSubmit;
    @BindView(R.id.tv_phone_show)
    TextView tvSHowPhone;
    private Unbinder unbinder;
    /**
     * Countdown for step one's send button; it stays null until the first successful send and is
     * set back to null by cancelTimers.
     */
    private CountDownHelper getCodeTimer;
    /**
     * Countdown for step two's send button, with the same null lifecycle as getCodeTimer.
     */
    private CountDownHelper getCodeTimerStep2;
    /**
     * Returned by a successful check of the old number's code; requestNewPhoneCode sends it, and
     * it is null until step one passes.
     */
    private String changeToken;
    /**
     * Chooses which request a passed image check retries, and is sent to the server as "type": 3
     * means the current number and 4 means the new number. It starts at 3 for step one.
     */
    private int codeType = 3;
    /**
     * Holds the current number after showCurrentPhone. Clicking step two's send button replaces it
     * with the typed new number, and every later request reads the number from here.
     */
    private String phone;
    /**
     * Id from the latest image-code request; verifyImageCodeAndSend makes no request without it.
     */
    private String imgRequestId;
    /**
     * Id from a successful new-number code request; submitBindNewPhone refuses to submit while it
     * is empty.
     */
    private String bindRequestId;

    /**
     * Opens the screen with no extras, so all state comes from UserManager and user input.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UpdatePhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_phone_layout;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);

    }

    @Override
    protected void initViews() {
        // Binding must happen before the listeners and view calls below, because the annotated
        // views stay null until it does.
        unbinder = ButterKnife.bind(this);
        phoneApi = new UserApi();
        //验证码输入框监听
        etVerificate.addTextChangedListener(new VerifyCodeTextWatcher());
        //新手机号验证码输入框监听
        edNewVercate.addTextChangedListener(new BindPhoneTextWatcher());
        // Step one's submit button starts disabled; VerifyCodeTextWatcher enables it once the code
        // field holds non-blank text.
        tvVerificateSubmit.setEnabled(false);
        //加载原来的手机号
        showCurrentPhone();
    }


    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        // Both countdowns are stopped and released before the screen closes, so their ticks no
        // longer update its views.
        cancelTimers();
        finish();
    }

    /**
     * Cancels each running countdown and nulls its reference; the reset methods then treat that
     * timer as absent and leave the button alone.
     */
    private void cancelTimers() {
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        if (getCodeTimerStep2 != null) {
            getCodeTimerStep2.cancel();
            getCodeTimerStep2 = null;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the API
        // object.
        if (phoneApi != null) {
            phoneApi.cancel();
        }
    }

    @OnClick({R.id.iv_delete2, R.id.iv_delete3, R.id.third_login_protocol_tv, R.id.tv_phone_bind, R.id.tv_get_verificate, R.id.tv_get_verificate_step2, R.id.tv_verificate_submit})
    public void onClick(View view) {
        // The clear icons empty their matching fields; the send and submit cases check input
        // locally before calling the server methods below.
        switch (view.getId()) {
            case R.id.iv_delete3:
                etVerificate.getText().clear();
                break;
            case R.id.iv_delete:
                edNewPhone.getText().clear();
                break;
            case R.id.iv_delete2:
                edNewVercate.getText().clear();
                break;
            case R.id.third_login_protocol_tv:
                JumpHelper.startWebViewActivity(this, AppConfigHelper.getInstance().getConsumerAgreementUrl(), "", null, true
                        , true, true, false, false, false, false, null, "票神协议");
                break;

            case R.id.tv_get_verificate://获取老的验证码
                // Setting codeType to 3 makes a successful send, or a retry after the image check,
                // start step one's countdown; the number used is the one loaded by
                // showCurrentPhone.
                codeType = 3;
                sendSmsCode(phone);
                break;
            case R.id.tv_get_verificate_step2://获取新的手机验证码
                // Any running step-two countdown is reset first, and phone is then overwritten
                // with the trimmed entry. The checks run in order: the entry is not empty, it
                // passes AppVersionHelper.isMobileNo, and it differs from the user's current
                // number.
                resetGetCodeButtonStep2();
                codeType = 4;
                phone = edNewPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (AppVersionHelper.isMobileNo(phone)) {
                        if (phone.equals(UserManager.getMobile())) {
                            MToastUtils.showShortToast(getString(R.string.mine_bind_new_phone_same));
                            return;
                        }
                        requestNewPhoneCode();
                    } else {
                        MToastUtils.showShortToast(getString(R.string.mine_inout_phone));
                    }
                } else {
                    MToastUtils.showShortToast(getString(R.string.mine_inout_correct_phone));
                }
                break;
            case R.id.tv_verificate_submit://验证验证码
                // Only blankness is checked here; checkOldPhoneCode has the server judge the code
                // itself.
                String codes = etVerificate.getText().toString().trim();
                if (!TextUtils.isEmpty(codes)) {
                    checkOldPhoneCode();
                } else {
                    MToastUtils.showShortToast(getString(R.string.mine_input_verify_code));
                }
                break;
            case R.id.tv_phone_bind:
                // Only blankness is checked here; submitBindNewPhone also requires bindRequestId
                // from an earlier successful code request.
                if (!TextUtils.isEmpty(edNewVercate.getText().toString().trim())) {
                    submitBindNewPhone();
                } else {
                    MToastUtils.showShortToast("请输入正确的验证码");
                }
                break;
        }
    }

    @Override
    protected void initDatas() {
        // Sets up the title bar with a divider line; the content views were already prepared in
        // initViews.
        setTitleShow(true);
        setTitle(getString(R.string.mine_bind_new_phone));
        StatusBarHelper.setStatusBarLightMode(this);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(getResources().getColor(R.color.color_ebebeb));

    }


    /**
     * 清除第一步获取验证码
     */
    private void resetGetCodeButton() {
        // Does nothing before step one's first countdown. Otherwise it stops the countdown and
        // restores the button's label, enabled and clickable state, and colour, but keeps the
        // timer reference.
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            tvGetVerificate.setText(getString(R.string.mine_get_valid_verify_code));
            tvGetVerificate.setEnabled(true);
            tvGetVerificate.setClickable(true);
            tvGetVerificate.setTextColor(ContextCompat.getColor(this, R.color.color_009DFE));
        }

    }

    /**
     * 清除第二步获取验证码
     */
    private void resetGetCodeButtonStep2() {
        // Step-two counterpart of resetGetCodeButton, acting on getCodeTimerStep2 and its button.
        if (getCodeTimerStep2 != null) {
            getCodeTimerStep2.cancel();
            tvtGetVerificateStep2.setText(getString(R.string.mine_get_valid_verify_code));
            tvtGetVerificateStep2.setEnabled(true);
            tvtGetVerificateStep2.setClickable(true);
            tvtGetVerificateStep2.setTextColor(ContextCompat.getColor(this, R.color.color_009DFE));
        }

    }

    /**
     * 获取手机短信验证码
     *
     * @param mobile 手机号
     */
    private void sendSmsCode(String mobile) {
        //获取验证码
        showLoading();
        // On bizCode 0, the returned requestId is kept in MineSingleton and in shared preferences
        // under "requestId", for checkOldPhoneCode to send, and the countdown chosen by codeType
        // starts. CODE_1001005 opens the image check, and any other code shows bizMsg. Both
        // callbacks clear the loading indicator.
        phoneApi.requestCurrentPhoneCode(mobile, new NetworkManager.NetworkListener<CheckPhoneBean>() {
            @Override
            public void onSuccess(CheckPhoneBean result, String showMsg) {
                showSuccess();
                if (result.bizCode == 0L) {
                    MineSingleton.getInstance().smsRequestId = result.requestId;
                    SharePreferenceHelper.get().putString("requestId", MineSingleton.getInstance().smsRequestId);
                    MToastUtils.showShortToast("短信发送成功");
                    if (codeType == 3) {
                        startOldPhoneCountdown();
                    } else if (codeType == 4) {
                        startNewPhoneCountdown();
                    }
                } else if (result.bizCode == RequestCodes.CODE_1001005) {//需要图形验证码
                    showImageCodeDialog();
                } else {
                    MToastUtils.showShortToast(result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorType) {
                showSuccess();
                MToastUtils.showShortToast(errorType);
            }
        });
    }

    /**
     * 验证原手机号的验证码
     */
    private void checkOldPhoneCode() {
        // The loading indicator is shown first, so every early return below must clear it with
        // showSuccess.
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // Without an SMS request id from a successful sendSmsCode, nothing can be checked, so no
        // request is sent.
        if (TextUtils.isEmpty(MineSingleton.getInstance().smsRequestId)) {
            MToastUtils.showShortToast("验证码错误");
            showSuccess();
            return;
        }
        param.put("requestId", TextUtils.isEmpty(MineSingleton.getInstance().smsRequestId) ? "" : MineSingleton.getInstance().smsRequestId);
        param.put("chkcode", etVerificate.getText().toString().trim());
        // On success, changeToken is saved and step one's panel is hidden while step two's is
        // shown. Only then can step two's buttons be reached.
        phoneApi.checkCurrentPhone(param, new NetworkManager.NetworkListener<CheckPhoneTwoBean>() {
            @Override
            public void onSuccess(CheckPhoneTwoBean result, String showMsg) {
                showSuccess();
                if (result.bizCode == 0L) {
                    changeToken = result.changeToken;
                    setViewVisible(llaUpdatePhoneRoot, false);
                    setViewVisible(llaBindNewPhone, true);
                } else if (result.bizCode == RequestCodes.CODE_1001005) {//需要图形验证码
                    showImageCodeDialog();
                } else {
                    MToastUtils.showLongToast(result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorType) {
                showSuccess();
                MToastUtils.showShortToast("验证验证码失败");
            }
        });
    }

    /**
     * 图形验证
     *
     */
    private void showImageCodeDialog() {
        // Each call builds a fresh dialog. OK rejects an empty code, then closes the dialog and
        // verifies the code. Tapping the image fetches a new one. The extra button resets both
        // send buttons and closes the dialog.
        ImageVerifyDialog mImageDialog = new ImageVerifyDialog(this, false);

        mImageDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageDialog.getCode().isEmpty()) {
                    MToastUtils.showShortToast("请填写验证码");
                    return ;
                }
                mImageDialog.cancel();
                verifyImageCodeAndSend(mImageDialog.getCode(), mImageDialog);
            }
        });
        mImageDialog.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新图片验证码
                requestImageCode(mImageDialog);
            }
        });
        mImageDialog.setExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGetCodeButtonStep2();
                resetGetCodeButton();
                mImageDialog.cancel();
            }
        });
        // The first image is requested right after the dialog shows, so imgRequestId comes from
        // this dialog's image.
        mImageDialog.show();
        // 获取图片验证码
        requestImageCode(mImageDialog);
    }

    /**
     * Resets step one's send button before verifying. It sends phone, imgRequestId, the typed code
     * and codeType. A pass retries the SMS request for type 3 or the new-number request for type
     * 4. A server rejection shows bizMsg and opens a new dialog with a new image.
     */
    private void verifyImageCodeAndSend(String code, ImageVerifyDialog dialog) {
        resetGetCodeButton();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        if (TextUtils.isEmpty(imgRequestId)) {
            MToastUtils.showShortToast("验证码错误");
            showSuccess();
            return;
        }
        param.put("requestId", imgRequestId);
        param.put("vcode", code);
        param.put("type", String.valueOf(codeType));
        phoneApi.verifyImgCode(param, new NetworkManager.NetworkListener<VerifyImgCodeBean>() {
            @Override
            public void onSuccess(VerifyImgCodeBean result, String showMsg) {
                if (result.bizCode == 0L) {
                    dialog.dismiss();
                    if (codeType == 3) {
                        sendSmsCode(phone);
                    } else if (codeType == 4) {
                        requestNewPhoneCode();
                    }
                } else {
                    if (!TextUtils.isEmpty(result.bizMsg)) {
                        MToastUtils.showShortToast(result.bizMsg);
                    }
                    showImageCodeDialog();
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorType) {
                MToastUtils.showShortToast("校验验证码错误");
                dialog.clearCode();
            }
        });

    }

    /**
     * 请求新手机验证码
     */
    private void requestNewPhoneCode() {
        // Sends the changeToken from step one, the account's current number as oldMobile, and
        // phone, which now holds the typed new number, as newMobile.
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("changeToken", changeToken);
        param.put("oldMobile", UserManager.getMobile());
        param.put("newMobile", phone);
        phoneApi.changePhoneRequest(param, new NetworkManager.NetworkListener<CheckPhoneThreeBean>() {
            @Override
            public void onSuccess(CheckPhoneThreeBean result, String showMsg) {
                handleApplyResult(result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                handleRequestError(e, showMsg);
            }
        });
    }

    /**
     * A null result only clears the loading indicator. bizCode 0 stores bindRequestId and starts
     * step two's countdown, and CODE_1001005 opens the image check as in step one.
     */
    private void handleApplyResult(CheckPhoneThreeBean result, Object msg) {
        showSuccess();
        if (result != null) {
            if (result.bizCode == 0L) {
                bindRequestId = result.requestId;
                startNewPhoneCountdown();
            } else if (result.bizCode == RequestCodes.CODE_1001005) {//需要图形验证码
                showImageCodeDialog();
            } else {
                MToastUtils.showShortToast(result.bizMsg);
            }
        }
    }

    /**
     * Shows one fixed message for every failure and ignores the exception and its text.
     */
    private void handleRequestError(NetworkException e, Object msg) {
        showSuccess();
        MToastUtils.showShortToast("获取验证码失败");
    }

    /**
     * 提交绑定新手机号
     */
    private void submitBindNewPhone() {
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        // Without a bindRequestId, no code request for the new number has succeeded, so the submit
        // stops with an error message.
        if (!TextUtils.isEmpty(bindRequestId)) {
            param.put("requestId", bindRequestId);
            param.put("oldMobile", UserManager.getMobile());
            param.put("newMobile", phone);
            param.put("chkcode", edNewVercate.getText().toString().trim());
            phoneApi.changePhone(param, new NetworkManager.NetworkListener<CheckPhoneFourBean>() {
                @Override
                public void onSuccess(CheckPhoneFourBean result, String showMsg) {
                    handleBindResult(result, showMsg);
                }

                @Override
                public void onFailure(NetworkException e, String showMsg) {
                    showSuccess();
                    MToastUtils.showShortToast(showMsg);
                }
            });
        } else {
            MToastUtils.showShortToast("验证错误");
            showSuccess();
        }

    }

    /**
     * On bizCode 0 with a loaded user, the new number is stored, a bind-success event is posted,
     * both timers are stopped and the screen closes. The success message appears even when no user
     * is loaded.
     */
    private void handleBindResult(CheckPhoneFourBean result, Object msg) {
        showSuccess();
        if (result != null) {
            if (result.bizCode == 0L) {
                if (UserManager.loadUser() != null) {
                    UserManager.setMobile(phone);
                    EventPoster.getInstance().postBindNewPhoneSuccess();
                    UpdatePhoneActivity.this.cancelTimers();
                    UpdatePhoneActivity.this.finish();
                }
                MToastUtils.showShortToast("修改成功");
            } else {
                MToastUtils.showShortToast(result.bizMsg);
            }
        }
    }

    /**
     * 请求图形验证码
     */
    private void requestImageCode(final ImageVerifyDialog mImageDialog) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // Only the phone string is sent. On success the dialog loads the image URL and
        // imgRequestId is replaced; on failure the dialog gets a null URL and imgRequestId keeps
        // its old value.
        phoneApi.applyVerifyImgCode(phone, new NetworkManager.NetworkListener<ApplyVerifyImgBean>() {
            @Override
            public void onSuccess(ApplyVerifyImgBean result, String showMsg) {
                String url = result.getImgUrl();
                mImageDialog.loadImage(url);
                imgRequestId = result.getRequestID();
            }

            @Override
            public void onFailure(NetworkException e, String errorType) {
                mImageDialog.loadImage((String) null);
                MToastUtils.showShortToast("请求验证码失败");
            }
        });
    }

    /**
     * 启动新手机号验证倒计时
     */
    private void startNewPhoneCountdown() {
        // Each call replaces getCodeTimerStep2 with a new countdown of COUNTDOWN_MILLIS. Of its
        // callbacks, only onTimeUpdate and onCountdownEnd do anything. For example, a tick with
        // minutes "00" and seconds "45" disables the button and formats 45 into
        // person_verification_second.
        getCodeTimerStep2 = new CountDownHelper(COUNTDOWN_MILLIS) {

            @Override
            public void onTimeUpdate(String minuteSeconds, String minutes, String seconds) {
                // Only an exact "0" re-enables resending. Any other seconds text must parse as an
                // integer, or Integer.parseInt throws NumberFormatException.
                if (seconds.equals("0")) {
                    tvtGetVerificateStep2.setClickable(true);
                    tvtGetVerificateStep2.setEnabled(true);
                    tvtGetVerificateStep2.setText("重新发送");
                } else {
                    tvtGetVerificateStep2.setClickable(false);
                    tvtGetVerificateStep2.setEnabled(false);
                    // A minutes field of "01" is displayed as 60. Otherwise the seconds field is
                    // parsed and shown in person_verification_second.
                    if ("01".equals(minutes)) {
                        tvtGetVerificateStep2.setText(String.format(getString(R.string.person_verification_second), COUNTDOWN_MILLIS / 1000));
                    } else {
                        tvtGetVerificateStep2.setText(String.format(getString(R.string.person_verification_second), Integer.parseInt(seconds)));
                    }
                }
            }

            @Override
            public void onTimeUpdateWithFlag(String minuteSeconds, String minutes, String seconds, boolean timeout) {

            }

            @Override
            public void onCountdownEnd() {
                // At the end, the button returns to its resend label and can be tapped again.
                tvtGetVerificateStep2.setText("重新发送");
                tvtGetVerificateStep2.setEnabled(true);
                tvtGetVerificateStep2.setClickable(true);
            }

            @Override
            public void onHourMinuteUpdate(String hourMinute, String hours, String minutes) {

            }

            @Override
            public void onTimeUpdateWithMillis(String minuteSeconds, String minutes, String seconds, long millis) {

            }
        };
        getCodeTimerStep2.start();
    }

    /**
     * 启动旧手机号验证时长
     */
    private void startOldPhoneCountdown() {
        // Same countdown logic as startNewPhoneCountdown, but it drives getCodeTimer and step
        // one's send button tvGetVerificate.
        getCodeTimer = new CountDownHelper(COUNTDOWN_MILLIS) { // 1分钟倒计时

            @Override
            public void onCountdownEnd() {
                tvGetVerificate.setText("重新发送");
                tvGetVerificate.setEnabled(true);
                tvGetVerificate.setClickable(true);
            }

            @Override
            public void onTimeUpdate(String minuteSeconds, String minutes, String seconds) {
                // As in step two, only an exact "0" re-enables the button, and any other seconds
                // text goes through Integer.parseInt.
                if (seconds.equals("0")) {
                    tvGetVerificate.setClickable(true);
                    tvGetVerificate.setEnabled(true);
                    tvGetVerificate.setText("重新发送");
                } else {
                    tvGetVerificate.setClickable(false);
                    tvGetVerificate.setEnabled(false);
                    // While the minutes field reads "01", the label shows COUNTDOWN_MILLIS / 1000,
                    // which is 60.
                    if ("01".equals(minutes)) {
                        tvGetVerificate.setText(String.format(getString(R.string.person_verification_second), COUNTDOWN_MILLIS / 1000));
                    } else {
                        tvGetVerificate.setText(String.format(getString(R.string.person_verification_second), Integer.parseInt(seconds)));
                    }
                }
            }

            @Override
            public void onTimeUpdateWithFlag(String minuteSeconds, String minutes, String seconds, boolean timeout) {

            }

            @Override
            public void onHourMinuteUpdate(String hourMinute, String hours, String minutes) {


            }

            @Override
            public void onTimeUpdateWithMillis(String minuteSeconds, String minutes, String seconds, long millis) {

            }
        };
        getCodeTimer.start();
    }

    /**
     * 显示当前绑定的手机号
     */
    private void showCurrentPhone() {
        // Loads the account's number into phone. It is masked only when exactly 11 characters
        // long: for 12345678901, "123" and "8901" are passed to mine_person_phone. An empty
        // number, or one of any other length, shows empty text.
        phone = UserManager.getMobile();
        String maskedPhone = "";
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            maskedPhone = String.format(getString(R.string.mine_person_phone), phone.substring(0, 3), phone.substring(7, phone.length()));
        }
        tvSHowPhone.setText(maskedPhone);
    }

    /**
     * A null view is ignored; hiding uses GONE, so the other step's panel also takes no layout
     * space.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 验证码输入监听
     */
    private class VerifyCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // After each edit, both the clear icon and step one's submit button follow whether the
            // trimmed text is non-empty, so input made only of spaces shows neither.
            mOldClear.setVisibility((editable.toString().trim().length() > 0) ? View.VISIBLE : View.GONE);
            if (editable.toString().trim().length() > 0) {
                tvVerificateSubmit.setEnabled(true);
            } else {
                tvVerificateSubmit.setEnabled(false);
            }
        }
    }

    /**
     * 新手机号验证码输入监听
     */
    private class BindPhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the clear icon follows this field. The bind button stays active, and its click
            // handler rejects a blank code.
            mBindDelete.setVisibility((editable.toString().trim().length() > 0) ? View.VISIBLE : View.GONE);

        }
    }
}
