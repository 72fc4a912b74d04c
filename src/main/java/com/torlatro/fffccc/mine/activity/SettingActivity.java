/*
 * Links to the about page and the disclaimer, and offers logout. The logout row shows only while
 * UserManager reports a session, and every onResume checks this again. Logout asks for
 * confirmation in a bottom dialog, then sends a signout request. Only business code 0 clears the
 * local user, posts a logout event and closes the page; other outcomes keep the session and show a
 * message.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.SignoutBean;
import com.torlatro.store.mine.view.BottomDialogManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

/**
 * 设置：关于我们、免责声明、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so onResume can switch its visibility.
     */
    private TextView mLogoutTv;
    /**
     * Created on the first logout attempt and cancelled in onDestroy.
     */
    private UserApi userApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, SettingActivity.class);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting_layout;
    }

    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        mLogoutTv = findViewById(R.id.tv_setting_logout);
        mLogoutTv.setOnClickListener(this);
        findViewById(R.id.ll_setting_about).setOnClickListener(this);
        findViewById(R.id.ll_setting_declare).setOnClickListener(this);
        pageId = "settingPage";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_setting));
        showSuccess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未登录时不显示退出登录
        mLogoutTv.setVisibility(UserManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        TCAgent.onPageStart(this, "settingPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "settingPage");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_setting_about) {
            JumpHelper.startAboutActivity(this, buildDefaultPageBean().toString());
        } else if (id == R.id.ll_setting_declare) {
            JumpHelper.startDeclareActivity(this);
        } else if (id == R.id.tv_setting_logout) {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        // Inflates a new view on every open, so texts and listeners are always set on fresh views.
        View logoutView = getLayoutInflater().inflate(R.layout.dialog_logout_layout, null);
        TextView contentView = logoutView.findViewById(R.id.tv_bottom_dialog_content);
        contentView.setText(R.string.mine_logout_confirm);
        TextView okView = logoutView.findViewById(R.id.dialog_logout_ok_tv);
        okView.setText(R.string.mine_logout);
        TextView cancelView = logoutView.findViewById(R.id.dialog_logout_cancel_tv);
        cancelView.setText(R.string.mine_cancel);
        // Both listeners are attached after showDialog, and both dismiss through the same
        // BottomDialogManager instance that showed the view.
        BottomDialogManager.getInstance().showDialog(this, logoutView, Gravity.BOTTOM);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogManager.getInstance().dismiss();
                // Dismisses the dialog before logout shows the loading state.
                logout();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogManager.getInstance().dismiss();
            }
        });
    }

    private void logout() {
        showLoading();
        if (userApi == null) {
            userApi = new UserApi();
        }
        userApi.signout(new NetworkManager.NetworkListener<SignoutBean>() {
            @Override
            public void onSuccess(SignoutBean result, String showMsg) {
                showSuccess();
                // Local logout happens only after the server replies with bizCode 0. A non-zero
                // code shows bizMsg, and a null result shows the network message.
                if (result != null && result.bizCode == 0) {
                    UserManager.logout();
                    EventPoster.getInstance().postLogout();
                    finish();
                } else {
                    MToastUtils.showShortToast(result == null ? showMsg : result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A network failure leaves the user signed in locally.
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only after logout has been attempted.
        if (userApi != null) {
            userApi.cancel();
        }
    }
}
