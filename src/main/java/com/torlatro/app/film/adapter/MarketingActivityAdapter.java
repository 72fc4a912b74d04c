/*
 * Shows one item_preference_activity row per MarketingActivity, filling its content text with the
 * activity's slogan.
 */
package com.torlatro.app.film.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;

import java.util.List;

public class MarketingActivityAdapter extends BaseQuickAdapter<ShowtimeFilmInfBean.MarketingActivity,BaseViewHolder> {

    public MarketingActivityAdapter(@Nullable List<ShowtimeFilmInfBean.MarketingActivity> data) {
        super(R.layout.item_preference_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowtimeFilmInfBean.MarketingActivity item) {
        // The slogan is the only field bound, and no click listeners are registered for these
        // rows.
        helper.setText(R.id.layout_showtime_activity_content_tv, item.getSlogan());
    }
}
