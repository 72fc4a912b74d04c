/*
 * Shows each city from a search result as one row with its name. A tapped row's CityBean goes to
 * the CityClickListener shared with the city list adapters.
 */
package com.torlatro.fffccc.location.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.location.bean.CityBean;

import java.util.List;

/**
 * 城市搜索结果适配器
 */
public class CitySearchAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    private CityListAdapter.CityClickListener listener;

    public CitySearchAdapter(@Nullable List<CityBean> data, CityListAdapter.CityClickListener listener) {
        super(R.layout.city_search_item, data);
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.city_search_item_city_name_tv, item.getName());
        // The handler is set on every bind, so a recycled row reports the city it currently shows.
        helper.itemView.setOnClickListener((View v) -> {
            notifyCitySelected(item, v);
        });
    }

    private void notifyCitySelected(CityBean cityBean, View v) {
        if (listener != null)
            listener.onCitySelected(cityBean);
    }

}
