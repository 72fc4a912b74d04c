/*
 * Lists cities grouped under pinyin headings and hides groups that have no cities. Each visible
 * row gets its own four-column grid driven by a CityGridAdapter. The grid shares this adapter's
 * click listener, so a tap in any group reaches the same CityClickListener. scrollToCity needs
 * setLayoutManager to have been called first; without it, it does nothing.
 */
package com.torlatro.fffccc.location.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.location.bean.ChangeCitySortBean;
import com.torlatro.fffccc.location.bean.CityBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

/**
 * 定位城市列表适配器
 */
public class CityListAdapter extends BaseQuickAdapter<ChangeCitySortBean, BaseViewHolder> {

    private MBaseActivity activity;
    private CityClickListener listener;
    private LinearLayoutManager layoutManager;

    public interface CityClickListener {
        void onCitySelected(CityBean bean);
    }

    public CityListAdapter(MBaseActivity activity, @Nullable List<ChangeCitySortBean> data, CityClickListener listener) {
        super(R.layout.city_item, data);
        this.activity = activity;
        this.listener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager){
        this.layoutManager=layoutManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeCitySortBean item) {
        if (CollectionUtils.isEmpty(item.getCityBeans())) {
            // Empty groups stay in the data but are collapsed, so each group keeps its position in
            // mData.
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.city_item_city_pinyin_tv,true);
            helper.setText(R.id.city_item_city_pinyin_tv, item.getPinYinTitle());
            RecyclerView cityRecyclerView = helper.getView(R.id.city_item_city_recyclerview);
            // A new layout manager and grid adapter are built on each bind, so a recycled row
            // never shows another group's cities.
            cityRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            CityGridAdapter adapter = new CityGridAdapter(item.getCityBeans(), listener);
            cityRecyclerView.setAdapter(adapter);
        }
    }

    public void scrollToCity(String cityName) {
        if (CollectionUtils.isEmpty(mData) || TextUtils.isEmpty(cityName)) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (layoutManager != null) {
                // "定位" scrolls to the very top instead of to a letter group. This check sits
                // inside the loop, so it only runs when mData is non-empty.
                if ("定位".equals(cityName)) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    return;
                } else if (TextUtils.equals(cityName.substring(0, 1), mData.get(i).getPinYinTitle().substring(0, 1))) {
                    layoutManager.scrollToPositionWithOffset(i + 1, 0);
                    return;
                }
            }
        }
    }

}
