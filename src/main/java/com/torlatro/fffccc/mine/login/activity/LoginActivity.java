/*
 * Runs the login screen. It hosts a LoginView panel for phone and code login, three third-party
 * login buttons and a link to the user agreement. A third-party login first goes through
 * ThirdLoginManager for an access token. The token is wrapped with a platform type code and sent
 * to UserApi.thirdLogin. On a zero bizCode, a bound account is saved through UserManager and a
 * login event is posted; an unbound account is sent to the bind-phone screen. In both cases the
 * activity then finishes. Views must be bound in initViews before the panel is built, and the
 * panel's countdown timer is cancelled on back and on destroy.
 */
package com.torlatro.fffccc.mine.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.ThirdLoginBean;
import com.torlatro.fffccc.mine.login.bean.ThirdLoginInnerBean;
import com.torlatro.fffccc.mine.login.bean.UserBean;
import com.torlatro.store.mine.view.LoginView;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.login.LoginResultBean;
import com.dravenix.base.share.login.ThirdLoginListener;
import com.dravenix.base.share.login.ThirdLoginManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

public class LoginActivity extends BaseActivity {

    /** 微信类型**/
    public static final String WECHAT_TYPE = "1";
    /** QQ类型**/
    public static final String QQ_TYPE = "2";
    /** 微博类型**/
    public static final String WEIBO_TYPE = "3";

    /**
     * Holds the binding returned by ButterKnife.bind in initViews.
     */
    private Unbinder unbinder;

    /**
     * Filled by the binding in initViews; it must be non-null before it is passed into LoginView.
     */
    @BindView(R.id.act_login_view_root)
    View mLoginView;

    /**
     * Owns the phone login UI; this activity reaches into its countDownTimer and presenter to stop
     * them when the screen closes.
     */
    private LoginView loginPanel;
    /**
     * Created on the first third-party login and reused for later attempts.
     */
    private UserApi userApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The refer string is passed to addReferToIntent together with the Intent before the
        // activity is started.
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Binding has to come first, because mLoginView is read a few lines later when the panel
        // is built.
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(getResources().getColor(R.color.color_ebebeb));

        loginPanel = new LoginView(this, mLoginView);
        // The panel is built from the bound root view and then initialised separately.
        loginPanel.initialize();
    }

    @Override
    public void onLeftClick(View v) {
        // Stops a running verification-code countdown before closing and nulls the reference.
        // Either object may not exist yet, so both are checked.
        if(loginPanel != null && loginPanel.countDownTimer != null){
            loginPanel.countDownTimer.cancel();
            loginPanel.countDownTimer = null;
        }
        finish();
    }

    @Override
    protected void initDatas() {
        setTitle(this.getString(R.string.mine_register_login));
        // showSuccess is called straight away because the screen has no initial data to load.
        showSuccess();
    }

    /**
     * Left empty: this screen has nothing to reload.
     */
    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter work and the countdown so neither keeps running after the
        // activity is gone. Unlike onLeftClick, this does not null the timer.
        if(loginPanel != null && loginPanel.getLoginPresenter() != null)
            loginPanel.getLoginPresenter().cancel();
        if(loginPanel != null && loginPanel.countDownTimer != null)
            loginPanel.countDownTimer.cancel();
    }

    /**
     * One handler serves all four views; the generated binding forwards each click through a
     * debouncing listener.
     */
    @OnClick({R.id.include_third_login_wx, R.id.include_third_login_qq,
            R.id.include_third_login_sina, R.id.act_login_layout_protocol_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_third_login_wx:
                loginWithWechat();
                break;
            case R.id.include_third_login_qq:
                loginWithQq();
                break;
            case R.id.include_third_login_sina:
                loginWithWeibo();
                break;
            case R.id.act_login_layout_protocol_tv:
                //用户协议
                JumpHelper.startWebViewActivity(this, AppConfigHelper.getInstance().getConsumerAgreementUrl(),
                        "", null, true, true,
                        true, false, false,
                        false, false, null, "星光协议");
                break;
        }
    }

    /**
     * The WeChat, QQ and Weibo methods share one shape. Each asks the SDK to log in on its
     * platform and pairs the access token with the matching string code ("1", "2" or "3"). It then
     * shows loading and calls doThirdLogin with the same code as an int. SDK errors are only shown
     * as a toast.
     */
    private void loginWithWechat() {
        ThirdLoginManager.getInstance(this).login(SharePlatform.WECHAT, new ThirdLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean resultBean) {
                ThirdLoginInnerBean loginBean = buildLoginBean(resultBean.access_token, WECHAT_TYPE);
                showLoading();
                doThirdLogin(loginBean, 1);
            }

            @Override
            public void onError(String message) {
                MToastUtils.showShortToast(message);
            }
        });
    }

    private void loginWithQq() {
        ThirdLoginManager.getInstance(this).login(SharePlatform.QQ, new ThirdLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean resultBean) {
                ThirdLoginInnerBean loginBean = buildLoginBean(resultBean.access_token, QQ_TYPE);
                showLoading();
                doThirdLogin(loginBean, 2);
            }

            @Override
            public void onError(String message) {
                MToastUtils.showShortToast(message);
            }
        });
    }

    private void loginWithWeibo() {
        ThirdLoginManager.getInstance(this).login(SharePlatform.WEIBO, new ThirdLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean resultBean) {
                ThirdLoginInnerBean loginBean = buildLoginBean(resultBean.access_token, WEIBO_TYPE);
                showLoading();
                doThirdLogin(loginBean, 3);
            }

            @Override
            public void onError(String message) {
                MToastUtils.showShortToast(message);
            }
        });
    }

    /**
     * Trace: bizCode 0 with isBind true saves the user, posts a login event and finishes. bizCode
     * 0 with isBind false opens the bind-phone screen with loginType and openId, then finishes. A
     * null result or a non-zero bizCode only clears the loading state and leaves the user on this
     * screen with no message.
     */
    private void doThirdLogin(final ThirdLoginInnerBean loginBean, final int loginType) {
        if (userApi == null) {
            userApi = new UserApi();
        }
        userApi.thirdLogin(loginBean, new NetworkManager.NetworkListener<ThirdLoginBean>() {
            @Override
            public void onSuccess(ThirdLoginBean result, String oto) {
                // Runs first in every success path so the loading state from the login callback is
                // always cleared.
                showSuccess();
                if (result != null && result.bizCode == 0) {
                    if(result.isBind) {
                        UserManager.saveUser(toUserBean(result));
                        EventPoster.getInstance().postLogin();
                    }else{
                        // The bind-phone screen receives the int platform code, not the string
                        // code that was sent to the server.
                        JumpHelper.startBindPhoneActivity(LoginActivity.this, loginType, result.openId, buildDefaultPageBean().toString());
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(NetworkException exception, String oto) {
                // The toast shows the oto string from the network layer, not the exception text.
                showSuccess();
                MToastUtils.showShortToast(oto);
            }
        });
    }

    /**
     * Copies uid, sex and these six fields. Null or empty strings become "", so these UserBean
     * fields never hold null.
     */
    private UserBean toUserBean(ThirdLoginBean thirdLoginBean){
        UserBean userBean = new UserBean();
        userBean.setUid(TextUtils.isEmpty(thirdLoginBean.uid)?"":thirdLoginBean.uid);
        userBean.setSex(thirdLoginBean.sex);
        userBean.setAvatarUrl(TextUtils.isEmpty(thirdLoginBean.avatarUrl)?"":thirdLoginBean.avatarUrl);
        userBean.setAvaThuUrl(TextUtils.isEmpty(thirdLoginBean.avaThuUrl)?"":thirdLoginBean.avaThuUrl);
        userBean.setBirthDay(TextUtils.isEmpty(thirdLoginBean.birthDay)?"":thirdLoginBean.birthDay);
        userBean.setIsBind(thirdLoginBean.isBind);
        userBean.setMobile(TextUtils.isEmpty(thirdLoginBean.mobile)?"":thirdLoginBean.mobile);
        userBean.setNickName(TextUtils.isEmpty(thirdLoginBean.nickName)?"":thirdLoginBean.nickName);
        return userBean;
    }

    /**
     * Sets only the token and type; codes, openId and expireTime stay unset, so thirdLogin leaves
     * them out of the request.
     */
    private ThirdLoginInnerBean buildLoginBean(String accessToken, String loginType) {
        ThirdLoginInnerBean loginBean = new ThirdLoginInnerBean();
        loginBean.accessToken = accessToken;
        loginBean.thirdType = loginType;
        return loginBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the period the
        // screen is in the foreground.
        TCAgent.onPageStart(this, "loginPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "loginPage");
    }
}
