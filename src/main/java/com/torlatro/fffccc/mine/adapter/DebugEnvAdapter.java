/*
 * Lists the selectable environments and marks the selected one in red with a suffix. Tapping a row
 * stores its mode and then shuts the app down, so the next launch starts with that mode.
 */
package com.torlatro.fffccc.mine.adapter;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ActivityManager;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.mine.activity.AboutUsActivity;
import com.torlatro.fffccc.mine.bean.DebugEnvBean;
import com.dravenix.base.utils.MToastUtils;

import java.util.List;

public class DebugEnvAdapter extends BaseQuickAdapter<DebugEnvBean, BaseViewHolder> {


    public DebugEnvAdapter(List<DebugEnvBean> mDataList) {
        super(R.layout.item_debug_mode, mDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugEnvBean bean) {
        // Text and color are set in both branches, so a recycled row does not keep the red
        // highlight.
        if (bean.isSelected()) {
            helper.setText(R.id.tv_debug, bean.getTitle() + " (当前选择的环境)");
            helper.setTextColor(R.id.tv_debug, ResourceUtil.getColor(R.color.color_red));
        } else {
            helper.setText(R.id.tv_debug, bean.getTitle());
            helper.setTextColor(R.id.tv_debug, ResourceUtil.getColor(R.color.color_333333));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is written to the static AboutUsActivity.debugMode and persisted under
                // "DEBUG_MODE", so the choice survives the process kill below.
                AboutUsActivity.debugMode = bean.getMode();
                MToastUtils.showShortToast("切换成功,即将结束应用");
                SharePreferenceHelper.get().putInt("DEBUG_MODE", AboutUsActivity.debugMode);
                // 稍作延时后结束应用
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.getInstance().finishAll();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 1000);
            }
        });
    }
}
