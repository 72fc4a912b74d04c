/*
 * Lists past search keywords, one row each: BaseQuickAdapter inflates the row layout and holds the
 * list, and convert writes the keyword into the row's text view.
 */
package com.torlatro.cinema.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;

import java.util.List;

/**
 * 影院搜索历史。行的根布局 id 为 adapter_cinema_list_search_history_item_root_ll，
 * 点击由外部设置的 OnItemClickListener 处理。
 */
public class CinemaSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CinemaSearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_cinema_list_search_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String keyword) {
        helper.setText(R.id.adapter_cinema_list_search_history_item_tv, keyword);
    }
}
