/*
 * Lists debug entries by title in R.layout.item_debug_mode rows, choosing which of two divider
 * views each row shows.
 */
package com.torlatro.fffccc.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.mine.bean.DebugEnvBean;

import java.util.List;

public class DebugDividerAdapter extends BaseQuickAdapter<DebugEnvBean, BaseViewHolder> {

    public DebugDividerAdapter(List<DebugEnvBean> mDataList) {
        super(R.layout.item_debug_mode, mDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugEnvBean bean) {
        helper.setText(R.id.tv_debug, bean.getTitle());
        // 查看UserId
        if (bean.getTitle().equals("查看UserId")) {
            helper.getView(R.id.v_divider_1).setVisibility(View.GONE);
            helper.getView(R.id.v_divider_2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_divider_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_divider_2).setVisibility(View.GONE);
        }
    }
}
