/*
 * Lets the user enter a coupon code and bind it to the account through UserApi.bindCoupon. A blank
 * code stops with a toast before any request. Otherwise a loading state covers the call. On
 * business code 0 the page posts an add-coupon event carrying the code and then closes. The API
 * object is created on the first bind and cancelled in onDestroy.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torlatro.fffccc.AppInfo;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.mine.bean.CouponMemberListBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

/**
 * 添加优惠券：输入券码绑定到当前账号，成功后通知优惠券列表刷新
 */
public class AddCouponActivity extends BaseActivity {

    private EditText mCouponNumberEt;
    /**
     * Created on the first bind attempt and reused by later ones.
     */
    private UserApi couponApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, AddCouponActivity.class);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_coupon_layout;
    }

    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        mCouponNumberEt = findViewById(R.id.et_add_coupon_number);
        findViewById(R.id.tv_add_coupon_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCoupon();
            }
        });
        pageId = "addCouponPage";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_add_coupon));
        showSuccess();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
    }

    private void bindCoupon() {
        // Trimming makes input of only spaces count as empty: "  " becomes "" and triggers the
        // prompt toast.
        final String couponNumber = mCouponNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(couponNumber)) {
            MToastUtils.showShortToast(getString(R.string.mine_input_coupon_number));
            return;
        }
        // Both callbacks call showSuccess, so the loading state clears whether the request
        // succeeds or fails.
        showLoading();
        if (couponApi == null) {
            couponApi = new UserApi();
        }
        couponApi.bindCoupon(couponNumber, AppInfo.SOURCE_TYPE, new NetworkManager.NetworkListener<CouponMemberListBean>() {
            @Override
            public void onSuccess(CouponMemberListBean result, String showMsg) {
                showSuccess();
                // Success means a non-null result with bizCode 0. Any other code shows bizMsg, and
                // a null result shows the network layer's message instead.
                if (result != null && result.bizCode == 0) {
                    MToastUtils.showShortToast(getString(R.string.mine_bind_coupon_success));
                    // The event carries the bound code and is posted before finish, while this
                    // page is still alive.
                    EventPoster.getInstance().postAddCoupon(couponNumber);
                    finish();
                } else {
                    MToastUtils.showShortToast(result == null ? showMsg : result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics start and end are paired in onResume and onPause under the same page name.
        TCAgent.onPageStart(this, "addCouponPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "addCouponPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because couponApi stays null when no bind was attempted.
        if (couponApi != null) {
            couponApi.cancel();
        }
    }
}
