/*
 * Static statement page that shows the title bar, titled from R.string.mine_declare, over the
 * act_declare_layout content and makes no network request.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.dravenix.base.utils.StatusBarHelper;

public class DeclaractionActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.act_declare_layout;
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, DeclaractionActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onLeftClick(View v) {
        // Back in the title bar simply closes the page.
        finish();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_declare));
        // Called right away because there is nothing to load, so the page content shows without
        // waiting on a request.
        showSuccess();
    }

}
