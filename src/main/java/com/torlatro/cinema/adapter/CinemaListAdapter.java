/*
 * Binds one row per cinema. Each row shows the name, the lowest price or a no-showtime label, the
 * address and the distance. It also shows a marker when getHaveBeen() is 1, feature tags trimmed
 * to screen width, coupon slogans and showtimes. convert hands each row to bindFeatureTags,
 * bindCoupons and bindShowtimes, and each of these rebuilds its child views or nested adapter on
 * every bind, because holders are reused. More than two coupons collapse behind a toggle that
 * swaps one CouponListAdapter between a two-item preview and the full list. Cinemas with
 * getHaveBeen() == 1 get a horizontal showtime list, filtered once and cached on the bean; the
 * rest get a text line.
 */
package com.torlatro.cinema.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.bean.CinemaBaseInfoBean;
import com.torlatro.fffccc.cinema.bean.MarketingActivityBean;
import com.torlatro.fffccc.cinema.bean.ShowtimeBean;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CinemaListAdapter extends BaseQuickAdapter<CinemaBaseInfoBean, BaseViewHolder> {

    private final MBaseActivity activity;
    /**
     * Passed to every CinemaShowtimeAdapter created in bindShowtimes, so showtime clicks reach the
     * caller through it.
     */
    private BaseQuickAdapter.OnItemClickListener listener;

    /**
     * Read only in convert; when false, the distance view keeps its visibility rule but gets empty
     * text.
     */
    private boolean showDistance = true;
    /**
     * Pixel width the feature-tag row may reach before a newly added tag is taken off again:
     * screen width minus 5dp, computed once here.
     */
    private int featureMaxWidth;

    /**
     * Coupons shown while collapsed; a list longer than this gets the count row and the toggle.
     */
    private static final int COUPON_PREVIEW_COUNT = 2;


    public CinemaListAdapter(MBaseActivity activity, @Nullable List<CinemaBaseInfoBean> data, BaseQuickAdapter.OnItemClickListener listener) {
        super(R.layout.adapter_cinema_list_item, data);
        this.activity = activity;
        this.listener = listener;

        featureMaxWidth = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(5.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, CinemaBaseInfoBean cinema) {
        // 影院名
        helper.setText(R.id.adapter_cinema_list_item_name_tv, cinema.getCinemaName());

        // 最低价格
        if (cinema.getMinPrice() <= 0) {
            // A minPrice of zero or below means no showtime, so the number is hidden and the unit
            // view carries the no-showtime text in the 999999 colour instead.
            helper.setVisible(R.id.adapter_cinema_list_item_price_tv, false);
            helper.setTextColor(R.id.adapter_cinema_list_item_price_unit_tv, ContextCompat.getColor(activity, R.color.cinema_color_999999));
            helper.setText(R.id.adapter_cinema_list_item_price_unit_tv, activity.getResources().getString(R.string.cinema_list_no_showtime));
        } else {
            helper.setVisible(R.id.adapter_cinema_list_item_price_tv, true);
            helper.setText(R.id.adapter_cinema_list_item_price_tv, CinemaUtils.formatPrice(cinema.getMinPrice()));
            helper.setTextColor(R.id.adapter_cinema_list_item_price_unit_tv, ContextCompat.getColor(activity, R.color.cinema_color_ff5040));
            helper.setText(R.id.adapter_cinema_list_item_price_unit_tv, activity.getResources().getString(R.string.cinema_list_price_unit));
        }

        // 地址
        helper.setText(R.id.adapter_cinema_list_item_address_tv, TextUtils.isEmpty(cinema.getAddress()) ? "--" : cinema.getAddress());

        // 距离
        if (cinema.invalidServerLocation()) {
            // Both branches set visibility explicitly so a recycled holder never keeps the
            // previous cinema's state.
            helper.getView(R.id.adapter_cinema_list_item_distance_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.adapter_cinema_list_item_distance_tv).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.adapter_cinema_list_item_distance_tv, showDistance ? formatDistance(cinema.getDistance()) : "");

        // 是否去过
        helper.setVisible(R.id.adapter_cinema_list_item_fav_iv, cinema.getHaveBeen() == 1 ? true : false);

        // 影院特色
        bindFeatureTags(helper, cinema.getFeatureFacNames());

        // 优惠券
        bindCoupons(helper, cinema.getMarketingActivityList());

        bindShowtimes(helper, cinema);
    }

    /**
     * Does not refresh the list; rows already bound keep their old distance text until they are
     * bound again.
     */
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * Treats the value as kilometres, which is why anything under 0.05 maps to the 50m label; zero
     * or negative gives an empty string.
     */
    private String formatDistance(double distance) {
        if (distance <= 0) {
            return "";
        }

        if (distance < 0.05) {
            return "<50m";
        }

        // Truncates rather than rounds to one decimal: 1.27 becomes "1.2km", and 3.0 becomes
        // "3.0", then "3", then "3km".
        String text = String.valueOf(distance);
        int point = text.indexOf(".");
        if (point > 0) {
            text = text.substring(0, point + 2);
            if (text.endsWith(".0")) {
                text = text.substring(0, text.length() - 2);
            }
        }
        return String.format("%skm", text);
    }

    /**
     * Adds the non-empty tags one by one and drops any tag that would push the row past
     * featureMaxWidth; later, shorter tags can still fit after a dropped one.
     */
    private void bindFeatureTags(BaseViewHolder holder, List<String> features) {
        LinearLayout container = holder.getView(R.id.adapter_cinema_list_item_feature_ll);
        // The holder may have been bound to another cinema, so its old tags are cleared before
        // anything is added.
        container.removeAllViews();

        if (CollectionUtils.isEmpty(features)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);

            final int count = features.size();
            for (int i = 0; i < count; i++) {
                String feature = features.get(i);
                if (!TextUtils.isEmpty(feature)) {
                    // Inflated with no parent, so the TextView gets layout params built in code:
                    // wrap-content width, 14dp height and a 5dp right margin.
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_cinema_list_feature_item, null);

                    TextView tv = itemView.findViewById(R.id.layout_cinema_list_feature_item_tv);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MScreenUtils.dp2px(14.0F));
                    params.setMargins(0, 0, MScreenUtils.dp2px(5.0F), 0);
                    tv.setLayoutParams(params);

                    tv.setText(feature);
                    container.addView(tv);

                    // measure containerView whether shown out of screen
                    container.measure(0, 0);
                    // measure(0, 0) measures with no size limit, so the measured width is the full
                    // natural width of every tag so far. With a 1000px limit and 900px already
                    // used, a 150px tag (1050) is removed, but a later 80px tag (980) stays.
                    if (container.getMeasuredWidth() > featureMaxWidth) {
                        container.removeView(tv);
                    }
                }
            }
        }
    }

    /**
     * Every bind creates a fresh CouponListAdapter, so a row that is rebound always starts
     * collapsed.
     */
    private void bindCoupons(BaseViewHolder holder, List<MarketingActivityBean> coupons) {
        RecyclerView couponRecyclerView = holder.getView(R.id.adapter_cinema_list_item_coupon_recyclerview);
        View couponLayout = holder.getView(R.id.adapter_cinema_list_item_coupon_count_rl);
        TextView countTextView = holder.getView(R.id.adapter_cinema_list_item_coupon_count_tv);
        ImageView arrowIcon = holder.getView(R.id.adapter_cinema_list_item_coupon_arrow_iv);

        if (CollectionUtils.isNotEmpty(coupons)) {
            couponRecyclerView.setVisibility(View.VISIBLE);
            // A new vertical layout manager is set on each bind, together with the new adapter.
            couponRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

            if (coupons.size() > COUPON_PREVIEW_COUNT) {
                // The preview is a separate list of the first two coupons; the full list stays
                // intact, so the toggle can restore it later.
                final CouponListAdapter mCouponAdapter = new CouponListAdapter(firstCoupons(coupons));
                couponRecyclerView.setAdapter(mCouponAdapter);

                couponLayout.setVisibility(View.VISIBLE);
                // The count text shows the total number of coupons, not the number in the preview,
                // for example 5 when only 2 are listed.
                countTextView.setText(String.format(activity.getString(R.string.cinema_list_coupon_count), coupons.size()));
                arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_cinema_list_coupon_down));

                // setOnClickListener replaces the previous row's listener, so each click toggles
                // only the adapter created in this bind.
                couponLayout.setOnClickListener(v -> onCouponToggle(mCouponAdapter, arrowIcon, coupons, v));
            } else {
                CouponListAdapter mCouponAdapter = new CouponListAdapter(coupons);
                couponRecyclerView.setAdapter(mCouponAdapter);

                // Two or fewer coupons are all shown, with no count row and no toggle.
                couponLayout.setVisibility(View.GONE);
            }
        } else {
            couponRecyclerView.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is flipped first, and both the arrow icon and the data are chosen from the new
     * value: expanded shows the up arrow and every coupon, collapsed shows the down arrow and the
     * first two.
     */
    private void onCouponToggle(final CouponListAdapter mCouponAdapter, ImageView arrowIcon, List coupons, View v) {
        mCouponAdapter.setExpanded(!mCouponAdapter.isExpanded());
        int iconResId = mCouponAdapter.isExpanded() ? R.drawable.arrow_cinema_list_coupon_up : R.drawable.arrow_cinema_list_coupon_down;
        arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, iconResId));

        mCouponAdapter.replaceData(mCouponAdapter.isExpanded() ? coupons : firstCoupons(coupons));
    }

    /**
     * Copies up to COUPON_PREVIEW_COUNT items into a new list; a list of one yields one item, an
     * empty list yields none.
     */
    private List<MarketingActivityBean> firstCoupons(List<MarketingActivityBean> coupons) {
        List<MarketingActivityBean> firstCoupons = new ArrayList<>();
        int count = Math.min(COUPON_PREVIEW_COUNT, coupons.size());
        for (int i = 0; i < count; i++) {
            firstCoupons.add(coupons.get(i));
        }
        return firstCoupons;
    }


    /**
     * Chooses between two layouts by getHaveBeen(): 1 gives the horizontal showtime list, any
     * other value gives the text line. Every divider and spacer is set in both branches because
     * holders are reused.
     */
    private void bindShowtimes(BaseViewHolder holder, CinemaBaseInfoBean cinema) {
        RecyclerView showtimeRecyclerView = holder.getView(R.id.adapter_cinema_list_item_showtime_recyclerview);
        TextView showtimeSessionTextView = holder.getView(R.id.adapter_cinema_list_item_showtime_session_tv);
        if (cinema.getHaveBeen() == 1) {
            /** 横向排期列表 */
            showtimeSessionTextView.setVisibility(View.GONE);
            holder.getView(R.id.view_devide_line_session).setVisibility(View.GONE);
            // cinema devide line
            holder.getView(R.id.view_devide_line_recycler).setVisibility(View.VISIBLE);

            holder.getView(R.id.view_space_session).setVisibility(View.GONE);
            // footer showed on last item
            if (holder.getPosition() == getData().size()) {
                holder.getView(R.id.view_space_recycler).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.view_space_recycler).setVisibility(View.GONE);
            }

            //排期列表
            if (CollectionUtils.isNotEmpty(cinema.getShowTimeList())) {
                List<ShowtimeBean> displayShowtimes = null;
                // isValid() is set by filterValidShowtimes, so a cinema is filtered only on its
                // first bind; later binds reuse the stored list without checking expiry again.
                if (cinema.isValid()) {
                    displayShowtimes = cinema.getShowTimeList();
                } else {
                    displayShowtimes = this.filterValidShowtimes(cinema);
                }

                if (CollectionUtils.isNotEmpty(displayShowtimes)) {
                    showtimeRecyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    // A new horizontal layout manager and adapter are built per bind, each holding
                    // this cinema, its visible showtimes and the activity.
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    showtimeRecyclerView.setLayoutManager(layoutManager);
                    CinemaShowtimeAdapter cinemaShowtimeAdapter = new CinemaShowtimeAdapter(activity, displayShowtimes, cinema);
                    showtimeRecyclerView.setAdapter(cinemaShowtimeAdapter);
                    cinemaShowtimeAdapter.setListener(listener);
                } else {
                    showtimeRecyclerView.setVisibility(View.GONE);
                }
            } else {
                showtimeRecyclerView.setVisibility(View.GONE);
            }
        } else {
            /** 文字排期 */
            showtimeRecyclerView.setVisibility(View.GONE);

            // The text line is shown first and hidden again below if getShowtimeRealTimes() is
            // empty, which leaves only the divider.
            showtimeSessionTextView.setVisibility(View.VISIBLE);
            holder.getView(R.id.view_devide_line_session).setVisibility(View.VISIBLE);
            // cinema devide line
            holder.getView(R.id.view_devide_line_recycler).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(cinema.getShowtimeRealTimes())) {
                showtimeSessionTextView.setText(cinema.getShowtimeRealTimes());
            } else {
                showtimeSessionTextView.setVisibility(View.GONE);
            }
            // footer showed on last item
            holder.getView(R.id.view_space_recycler).setVisibility(View.GONE);
            if (holder.getPosition() == getData().size()) {
                holder.getView(R.id.view_space_session).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.view_space_session).setVisibility(View.GONE);
            }
        }
    }


    private String buildSessionInfo(CinemaBaseInfoBean cinema, List<ShowtimeBean> showTimeList) {
        if (null == cinema || !CollectionUtils.isNotEmpty(showTimeList)) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        buff.append("近期场次：");
        if (showTimeList.size() <= 5) {
            for (int i = 0; i < showTimeList.size(); i++) {
                buff.append(CinemaUtils.formatShowTimeWithNextDay(cinema.getShowDate(), showTimeList.get(i).getRealTime()));
                if (i < showTimeList.size() - 1) {
                    buff.append(" | ");
                }
            }
        } else {
            for (int i = 0; i < showTimeList.size(); i++) {
                if (i < 5) {
                    buff.append(CinemaUtils.formatShowTimeWithNextDay(cinema.getShowDate(), showTimeList.get(i).getRealTime()));
                    if (i < 4) {
                        buff.append(" | ");
                    }
                }
            }
            buff.append("...");
        }
        cinema.setSplice(true);
        cinema.setSessionInfo(buff.toString());
        return buff.toString();
    }

    private List<ShowtimeBean> filterExpired(List<ShowtimeBean> showTimeList) {
        List<ShowtimeBean> validShowtimes = new ArrayList<>();
        int showTimeSize = showTimeList.size();
        for (int k = 0; k < showTimeSize; k++) {
            ShowtimeBean showTime = showTimeList.get(k);
            if (showTime.getExpireTime() <= 0) {
                validShowtimes.add(showTime);
            } else if (showTime.getExpireTime() >= MTimeUtils.getLastServerTime()) {
                validShowtimes.add(showTime);
            }
        }
        return validShowtimes;
    }

    /**
     * Writes a formatted date label into every showtime, including ones it then drops. It keeps a
     * showtime whose expire time is zero or below, or is at least the last server time. With
     * server time 900, expire times 0 and 1000 are kept and 800 is dropped.
     */
    private List<ShowtimeBean> filterValidShowtimes(CinemaBaseInfoBean cinemaBaseInfoBean) {
        List<ShowtimeBean> showTimeList = cinemaBaseInfoBean.getShowTimeList();
        List<ShowtimeBean> validShowtimes = new ArrayList<>();
        int size = showTimeList.size();
        for (int i = 0; i < size; i++) {
            ShowtimeBean showTime = showTimeList.get(i);
            showTime.setShowDate(CinemaUtils.formatShowTimeWithNextDay(cinemaBaseInfoBean.getShowDate(), showTime.getRealTime()));
            if (showTime.getExpireTime() <= 0) {
                validShowtimes.add(showTime);
            } else if (showTime.getExpireTime() >= MTimeUtils.getLastServerTime()) {
                validShowtimes.add(showTime);
            }
        }
        // Stores the filtered list back on the bean and marks it valid, so bindShowtimes takes the
        // fast path next time and the dropped showtimes are gone from the bean for good.
        cinemaBaseInfoBean.setValid(true);
        cinemaBaseInfoBean.setShowTimeList(validShowtimes);
        return cinemaBaseInfoBean.getShowTimeList();
    }
}
