/*
 * Adapter for a BaseQuickAdapter list that inflates item_debug_random_door for each RandomBean row
 * and fills it in convert.
 */
package com.torlatro.fffccc.mine.debug.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.mine.bean.RandomBean;

import java.util.List;

public class DebugRandomAdapter extends BaseQuickAdapter<RandomBean, BaseViewHolder> {

    public DebugRandomAdapter(List<RandomBean> data) {
        super(R.layout.item_debug_random_door);
    }

    @Override
    protected void convert(BaseViewHolder helper, RandomBean randomBean) {
        // Each row shows the entry's title and its raw text, which is the URL that the detail
        // screen routes.
        helper.setText(R.id.tv_title, randomBean.getTitle());
        helper.setText(R.id.tv_content, randomBean.getText());
    }
}
