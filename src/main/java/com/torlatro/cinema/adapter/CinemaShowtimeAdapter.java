/*
 * BaseQuickAdapter over showtimes: convert fills each row with the preformatted show time, the
 * version language and a price line. The activity is kept only to read the price string resource.
 */
package com.torlatro.cinema.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.bean.CinemaBaseInfoBean;
import com.torlatro.fffccc.cinema.bean.ShowtimeBean;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.dravenix.base.activity.MBaseActivity;

import java.util.List;

/**
 * 影院列表行内的横向场次列表。每个场次显示开场时间（CinemaListAdapter 已按所属影院的日期格式化到
 * showDate）、语言版本和价格。点击交给 setListener 传入的监听，行的根布局 id 为
 * adapter_movie_showtime_cinema_showtime_item_root_ll。
 */
public class CinemaShowtimeAdapter extends BaseQuickAdapter<ShowtimeBean, BaseViewHolder> {

    private final MBaseActivity activity;

    public CinemaShowtimeAdapter(MBaseActivity activity, @Nullable List<ShowtimeBean> data, CinemaBaseInfoBean cinema) {
        super(R.layout.adapter_movie_showtime_cinema_showtime_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowtimeBean showtime) {
        helper.setText(R.id.adapter_movie_showtime_cinema_showtime_item_time_tv, showtime.getShowDate());
        helper.setText(R.id.adapter_movie_showtime_cinema_showtime_item_version_tv, showtime.getVersionLanguage());
        // The sales price goes through CinemaUtils.formatPrice, and the result fills the format
        // argument of seat_s_num_price.
        helper.setText(R.id.adapter_movie_showtime_cinema_showtime_item_price_tv,
                activity.getString(R.string.seat_s_num_price, CinemaUtils.formatPrice(showtime.getSalesPrice())));
    }

    /**
     * Hands the listener to BaseQuickAdapter's item click handling.
     */
    public void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
