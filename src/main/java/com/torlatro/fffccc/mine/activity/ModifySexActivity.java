/*
 * Edit screen for the user's gender, coded as 1 for man and 2 for woman, with 3 taken as unset.
 * initBundleExtra reads the starting code into originalSex and selectedSex, initDatas shows it,
 * and a tap on either row switches the check icon and selectedSex. The right title button sends
 * selectedSex through UserApi only when it differs from originalSex. On a bizCode of 0 the value
 * is stored in UserManager, an event is posted and the page closes.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.bean.SingleResultBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

/**
 * @desc 修改性别的类
 */

public class ModifySexActivity extends BaseActivity{
    public static final String EXTRA_SELECTED_TYPE = "selected_type";
    /**
     * 3 is the value before the extra is read; applySelection treats 3 as no choice made yet.
     */
    private int originalSex = 3;
    private int selectedSex;
    private Unbinder unbinder;
    private UserApi sexApi;

    @BindView(R.id.act_sex_man_iv)
    ImageView mManIv;
    @BindView(R.id.act_sex_woman_iv)
    ImageView mWomanIv;
    @Override
    protected int getLayoutId() {
        return R.layout.act_modify_sex_layout;
    }


    public static void start(Context context, int seleType, String refer) {
        Intent intent = new Intent(context, ModifySexActivity.class);
        intent.putExtra(EXTRA_SELECTED_TYPE, seleType);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        getTitleBar().setRightTitle(R.string.mine_save);

        pageId = "genderEditPage";
    }

    @Override
    public void onLeftClick(View v) {
       finish();
    }

    @Override
    public void onRightClick(View v) {
        // Example: a starting value of 3 is turned into selectedSex 1 by applySelection, so saving
        // without touching anything still sends "1".
        if(originalSex!=selectedSex){
            submitSex();
        } else {
            finish();
        }
    }

    private void submitSex() {
        showLoading();
        if(sexApi==null){
            sexApi=new UserApi();
        }
        // The code is sent as a string, for example "2" for woman.
        sexApi.updateSex(String.valueOf(selectedSex), new NetworkManager.NetworkListener<SingleResultBean>() {
            @Override
            public void onSuccess(SingleResultBean result, String showMsg) {
                showSuccess();
                // A null result and a nonzero bizCode both report failure and keep the page open.
                if(null!=result&&result.bizCode==0){
                    UserManager.setSex(selectedSex);
                    EventPoster.getInstance().postSingleResultSecond();
                    MToastUtils.showShortToast("修改成功");
                    finish();
                }else{
                    MToastUtils.showShortToast("修改失败");
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast("修改失败");
            }
        });
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent; 0 is neither 3 nor 1, so the woman icon
        // is shown while selectedSex stays 0.
        originalSex = getIntent().getExtras().getInt(EXTRA_SELECTED_TYPE);
        selectedSex=originalSex;
    }

    @OnClick({R.id.act_sex_man_rel,R.id.act_sex_woman_rel})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.act_sex_man_rel) {
            updateIcons(true);
            selectedSex = 1;
        } else if (vId == R.id.act_sex_woman_rel) {
            updateIcons(false);
            selectedSex = 2;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_sex));
        showSuccess();
        applySelection(originalSex);
    }
    /**
     * 应用选择
     */
    private void applySelection(int sex) {
        // With no gender set, man is pre-selected both on screen and in selectedSex.
        if (sex == 3) {
            mManIv.setVisibility(View.VISIBLE);
            mWomanIv.setVisibility(View.INVISIBLE);
            selectedSex = 1;
        } else {
            updateIcons(sex == 1 ? true : false);
        }
    }

    /**
     * Exactly one of the two icons is visible at a time; INVISIBLE keeps the hidden icon's layout
     * space.
     */
    private void updateIcons(boolean isMan) {
        mManIv.setVisibility(isMan ? View.VISIBLE : View.INVISIBLE);
        mWomanIv.setVisibility(isMan ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(sexApi!=null){
            // Cancels through UserApi only if a save was ever attempted.
            sexApi.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "genderEditPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "genderEditPage");
    }
}
