/*
 * Runs a phone plus SMS-code login screen over views found in rootView. initialize wires the views
 * and watchers and creates the UserApi. The get-code button calls requestVerifyCode. On business
 * code 0 it stores the SMS request id and starts a 60-second countdown. On CODE_1001005 it opens
 * an ImageVerifyDialog instead: requestImageCode fetches the image, verifyImageCode checks the
 * answer, and success reruns requestVerifyCode. login sends the phone, the code and the stored SMS
 * request id; on success it saves the user and finishes the activity. Text watchers keep the
 * filled and valid flags current and enable the buttons from them, and countDownRunning stops the
 * phone watcher from re-enabling get-code during a countdown.
 */
package com.torlatro.store.mine.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.MineSingleton;
import com.torlatro.fffccc.mine.constant.RequestCodes;
import com.torlatro.fffccc.mine.utils.AppVersionHelper;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.ApplyVerifyImgBean;
import com.torlatro.fffccc.mine.login.bean.LoginMsgVerifyCodeBean;
import com.torlatro.fffccc.mine.login.bean.UserBean;
import com.torlatro.fffccc.mine.login.bean.VerifyImgCodeBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;

import java.util.HashMap;

public class LoginView implements View.OnClickListener {
    private AutoCompleteTextView phoneInput;//手机号输入框
    private ImageView phoneClearIcon;//手机号码清空
    private EditText verificationCodeInput;//验证码输入框
    private View verificationClearIcon;//验证码清空
    private TextView getValidTextView;//获取验证码
    private TextView loginButton;//登录按钮

    public UserApi getLoginPresenter() {
        return loginPresenter;
    }

    /**
     * Null until initialize runs, so every request path needs initialize to have been called
     * first.
     */
    public UserApi loginPresenter;

    private MBaseActivity activity;
    /**
     * Created on the first successful SMS send and reused for every later countdown.
     */
    public CountDownHelper countDownTimer;
    private static final long COUNTDOWN_MILLIS = 1000 * 60;
    /**
     * phoneFilled and codeFilled mean the inputs are non-empty. phoneValid means the phone text
     * has at least 11 characters. canResend is set when a countdown ends. countDownRunning is true
     * from start until the end callback.
     */
    private boolean phoneFilled, codeFilled, phoneValid, canResend, countDownRunning;
    private View rootView;
    /**
     * Request id of the most recent image code. It is sent back when that code is verified and is
     * kept apart from the SMS request id held in MineSingleton.
     */
    private String requestId;
    /**
     * Phone number captured by the last requestVerifyCode call. The image-code requests reuse it,
     * so they always refer to that number.
     */
    private String phone;

    public LoginView(MBaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void initialize() {
        findViews();
        addListeners();
        loginPresenter = new UserApi();
    }

    private void addListeners() {
        // The auto-complete dropdown can open after a single typed character.
        phoneInput.setThreshold(1);
        phoneInput.addTextChangedListener(new PhoneInputWatcher()); //add watcher
        verificationCodeInput.addTextChangedListener(new VerifyCodeWatcher()); //add watcher
    }

    private void findViews() {
        phoneInput = rootView.findViewById(R.id.act_login_layout_phone_num_et);//获取手机号输入框
        phoneClearIcon = rootView.findViewById(R.id.act_login_layout_phone_clear_iv);//手机号码清空

        verificationCodeInput = rootView.findViewById(R.id.act_login_layout_verification_code_et);//验证码输入框
        verificationClearIcon = rootView.findViewById(R.id.act_login_layout_verification_clear_iv);//验证码输入框清空
        verificationClearIcon.setOnClickListener(this);


        getValidTextView = rootView.findViewById(R.id.act_login_layout_get_valid_tv);//获取验证码
        // Both buttons start disabled; only the text watchers enable them.
        getValidTextView.setEnabled(false);
        getValidTextView.setOnClickListener(this);

        loginButton = rootView.findViewById(R.id.act_login_layout_login_tv);//登录按钮
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);

        phoneClearIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_layout_verification_clear_iv:
                verificationCodeInput.getText().clear();
                verificationClearIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.act_login_layout_login_tv:
                login();
                break;
            case R.id.act_login_layout_get_valid_tv:
                requestVerifyCode();
                break;
            case R.id.act_login_layout_phone_clear_iv:
                // Clearing the text fires PhoneInputWatcher, which hides the clear icon and
                // recomputes both buttons.
                phoneInput.getText().clear();
                break;
        }
    }

    /**
     * 发送验证码成功后启动倒计时
     */
    private void startCountDown() {
        //倒计时60s
        if (countDownTimer == null) {
            // The first call builds the timer and starts it. Later calls restart it only when
            // canResend is true, which onCountdownEnd sets. A call while a countdown is still
            // running therefore changes nothing.
            countDownTimer = new CountDownHelper(COUNTDOWN_MILLIS) {

                @Override
                public void onCountdownEnd() {
                    getValidTextView.setText("重新发送");//倒计时结束显示重新发送
                    getValidTextView.setEnabled(true);//获取验证码按钮enable = true
                    getValidTextView.setClickable(true);
                    canResend = true;
                    countDownRunning = false;//标识倒计时结束
                }

                @Override
                public void onHourMinuteUpdate(String hourMinute, String hours, String minutes) {
                    //not use
                }

                @Override
                public void onTimeUpdate(String minuteSeconds, String minutes, String seconds) {
                    //倒计时更新
                    if (seconds.equals("0")) {
                        // A seconds field of "0" re-enables the button early with the resend
                        // label.
                        getValidTextView.setClickable(true);//获取验证码按钮可点击
                        getValidTextView.setEnabled(true);//获取验证码按钮enable = true
                        getValidTextView.setText("重新发送");//重新发送
                    } else {
                        getValidTextView.setClickable(false);//获取验证码按钮不可可点击
                        getValidTextView.setEnabled(false);//获取验证码按钮enable = false
                        // When the minutes field is "01", the label shows COUNTDOWN_MILLIS / 1000
                        // = 60 instead of the seconds field. Otherwise the seconds string is
                        // parsed as an int, so it must be numeric.
                        if ("01".equals(minutes)) {
                            getValidTextView.setText(String.format(activity.getString(R.string.person_verification_second), COUNTDOWN_MILLIS / 1000));//重新发送60s
                        } else {
                            getValidTextView.setText(String.format(activity.getString(R.string.person_verification_second), Integer.parseInt(seconds)));//重新发送****s
                        }
                    }

                }

                @Override
                public void onTimeUpdateWithFlag(String minuteSeconds, String minutes, String seconds, boolean timeout) {
                    //not use
                }

                @Override
                public void onTimeUpdateWithMillis(String minuteSeconds, String minutes, String seconds, long millis) {
                    //not use
                }
            };
            countDownTimer.start();
            // While this flag is true, PhoneInputWatcher leaves the get-code button as the
            // countdown set it.
            countDownRunning = true;

        } else if (canResend) {
            countDownTimer.start();
            countDownRunning = true;
            // Cleared so that a further call before the next end callback does not restart the
            // timer.
            canResend = false;
        }
    }

    /**
     * 请求 发送验证码
     */
    private void requestVerifyCode() {
        // Stored in the field so that a later image-code check refers to this same number.
        phone = phoneInput.getText().toString();
        if (!AppVersionHelper.isValidPhone(phone)) {
            MToastUtils.showShortToast("请输入正确的11位手机号");
            return;
        }
        // The loading state is ended by showSuccess in both the success and failure callbacks.
        activity.showLoading();
        loginPresenter.sendLoginVerifyCode(phone, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                handleVerifyCodeResponse((LoginMsgVerifyCodeBean) result, showMsg);
            }

            void handleVerifyCodeResponse(LoginMsgVerifyCodeBean respBody, String showMsg){
                activity.showSuccess();
                if (respBody.getBizCode() == 0) {
                    // The id is kept both in memory and in preferences; login reads the preference
                    // copy when the in-memory value is empty.
                    MineSingleton.getInstance().smsRequestId = respBody.getRequestID();
                    SharePreferenceHelper.get().putString("requestId", MineSingleton.getInstance().smsRequestId);
                    MToastUtils.showShortToast("短信发送成功");
                    startCountDown();
                } else if (respBody.getBizCode() == RequestCodes.CODE_1001005) {
                    showImageVerifyDialog();
                } else {
                    MToastUtils.showShortToast(respBody.getBizMsg());
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                activity.showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * 图片验证码对话框
     */
    private void showImageVerifyDialog() {
        // Each call builds a new dialog, including the retry after a wrong image code.
        final ImageVerifyDialog dialog = new ImageVerifyDialog(activity);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = dialog.getCode();
                // An empty entry shows a toast and keeps the dialog open.
                if (code.isEmpty()) {
                    MToastUtils.showShortToast(activity.getString(R.string.mine_input_verify_code));
                    return;
                }
                // The dialog is closed before verification starts. A network failure later clears
                // the code of this closed dialog.
                dialog.cancel();
                verifyImageCode(code, dialog);
            }
        });
        dialog.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestImageCode(dialog);
            }
        });
        // show() runs onCreate before requestImageCode, so codeImageView already exists when the
        // image arrives and loadImage is not skipped.
        dialog.show();
        requestImageCode(dialog);
    }

    /**
     * 重新加载验证码
     */
    private void requestImageCode(final ImageVerifyDialog dialog) {
        // Tapping the image calls this again, and each call fetches a new image for the stored
        // phone.
        loginPresenter.applyVerifyImgCode(phone, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                handleImageCode((ApplyVerifyImgBean) result, showMsg);
            }

            void handleImageCode(ApplyVerifyImgBean respBody, String showMsg){
                String img = respBody.getImgUrl();
                dialog.loadImage(img);
                // Each refresh overwrites requestId, so verification always sends the id of the
                // latest image.
                requestId = respBody.getRequestID();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A null URL makes the dialog show its default image.
                dialog.loadImage(null);
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyImageCode(String code, final ImageVerifyDialog dialog) {
        HashMap<String, String> params = new HashMap<>();
        // A null phone is sent as "". requestId stays null if no image request has succeeded yet.
        params.put("phone", phone == null ? "" : phone);
        params.put("requestId", requestId);
        params.put("vcode", code);
        params.put("type", "1");
        loginPresenter.verifyImgCode(params, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                handleVerifyImageResponse((VerifyImgCodeBean) result, showMsg);
            }

            void handleVerifyImageResponse(VerifyImgCodeBean respBody, String showMsg){
                // On a match the dialog is dismissed and requestVerifyCode runs again, reading the
                // phone input afresh.
                if (respBody.bizCode == 0) {
                    dialog.dismiss();
                    requestVerifyCode();
                } else {
                    MToastUtils.showShortToast(activity.getString(R.string.mine_check_verify_code_error));
                    // A wrong code opens a new dialog, which loads a fresh image.
                    showImageVerifyDialog();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(showMsg);
                // Only the entered code is cleared; the image is not refreshed.
                dialog.clearCode();
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // This local phone hides the field and is read fresh from the input.
        String phone = phoneInput.getText().toString();
        String code = verificationCodeInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_inout_phone));
            return;
        }
        if (!AppVersionHelper.isValidPhone(phone)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_inout_correct_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_input_verify_code));
            return;
        }
        // An empty in-memory id falls back to the copy requestVerifyCode saved in preferences,
        // defaulting to "".
        if (TextUtils.isEmpty(MineSingleton.getInstance().smsRequestId)) {
            MineSingleton.getInstance().smsRequestId = SharePreferenceHelper.get().getStringValue("requestId", "");
        }
        // Still empty means no SMS request id exists, so the user is asked to get a code first.
        if (TextUtils.isEmpty(MineSingleton.getInstance().smsRequestId)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_get_valid_verify_code));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("requestId", MineSingleton.getInstance().smsRequestId);
        params.put("vcode", code);

        loginPresenter.login(params, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                handleLoginResponse((UserBean) result, showMsg);
            }

            void handleLoginResponse(UserBean respBody,String showMsg){
                // On success the user is saved before the login event is posted, and then the
                // screen closes.
                if (respBody.getBizCode() == 0) {
                    UserManager.saveUser(respBody);
                    EventPoster.getInstance().postLogin();
                    activity.finish();
                } else {
                    String msg = respBody.getBizMsg();
                    // The generic login-failed string is used when the server sends no message.
                    MToastUtils.showShortToast(msg == null ? activity.getString(R.string.mine_login_fail) : msg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(showMsg);
            }
        });

    }

    private void showToast(String msg) {
        MToastUtils.showToast(msg, 1500L);
    }

    /**
     * 初始获取验证码按钮enable = false，字符超过11且合法，获取验证码按钮enable = true，且字体颜色恢复
     */
    private void updateGetValidButton() {
        // phoneValid only checks length, so this can enable the button for a number that
        // requestVerifyCode will later reject.
        if (phoneValid) {
            getValidTextView.setEnabled(true);
        } else {
            getValidTextView.setEnabled(false);
        }
    }

    /**
     * 手机号、验证码都已输入且手机号满11位时，登录按钮enable = true
     */
    private void updateLoginButton() {
        // Login needs both inputs non-empty and the phone at least 11 characters long; login()
        // still checks the format itself.
        if (phoneFilled && codeFilled && phoneValid) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * 手机号输入框实现监听
     */
    private class PhoneInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //not use
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //not use
        }

        @Override
        public void afterTextChanged(Editable editable) {

            String content = editable.toString();
            //手机号码清空 - 输入数字>1  显示
            if (content.length() > 1) {
                phoneClearIcon.setVisibility(View.VISIBLE);
            } else {
                phoneClearIcon.setVisibility(View.INVISIBLE);
            }

            // Only the length is tested here. For example, 10 characters give false, while 11 or
            // 12 give true.
            if (content.length() < 11) {
                phoneValid = false;
            } else {
                phoneValid = true;
            }

            // During a countdown the button state belongs to the timer callbacks.
            if (!countDownRunning) {
                updateGetValidButton();//获取验证码按钮
            }

            phoneFilled = !TextUtils.isEmpty(content);//手机号是否已输入
            updateLoginButton();//登录按钮 - 可否点击
        }
    }

    /**
     * 验证码输入框实现监听
     */
    private class VerifyCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //not use
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //not use
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the field directly; this is the same text the Editable holds.
            String content = verificationCodeInput.getText().toString();
            //验证码输入框清空
            verificationClearIcon.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);//验证码输入框清空

            codeFilled = !TextUtils.isEmpty(content);

            String phone = phoneInput.getText().toString();
            String code = content;

            // This result is replaced at once by updateLoginButton below, so the flag rule decides
            // the final state.
            if (AppVersionHelper.isValidPhone(phone) && !TextUtils.isEmpty(code)) {
                loginButton.setEnabled(true);//登录按钮可点击初始化
            } else {
                loginButton.setEnabled(false);//登录按钮enable = false - 按钮颜色恢复
            }
            updateLoginButton();//登录按钮
        }
    }
}
