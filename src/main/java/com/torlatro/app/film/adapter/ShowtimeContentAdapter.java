/*
 * Binds one showtime row for a cinema. It fills in the hall, language, start and end times, and
 * screen feature, chooses between the plain price and a special price with a struck-through
 * original, and styles the ticket button according to the sale status. The row's views are stored
 * in adapter fields during convert, and setButtonsEnabled colours those stored views. Because rows
 * are recycled, each visual change made in one branch is undone in the other branches.
 */
package com.torlatro.app.film.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;

import java.util.List;

public class ShowtimeContentAdapter extends BaseQuickAdapter<ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean, BaseViewHolder> {

    /**
     * These hold only the views of the row currently being bound. They are valid only inside
     * convert, which sets them before calling setButtonsEnabled.
     */
    private TextView hallView, languageView, startTimeView, endTimeView, priceView, ticketStatusView,featureView;
    /**
     * Pixel size for the number part of the price text, from 22sp, used by both price formatters.
     */
    private int textSizePx = MScreenUtils.sp2px(22);

    public ShowtimeContentAdapter(@Nullable List<ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean> data) {
        super(R.layout.item_cinema_showtime_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean item) {
        startTimeView = helper.getView(R.id.item_cinema_showtime_content_start_time_tv);
        endTimeView = helper.getView(R.id.item_cinema_showtime_content_end_time_tv);
        languageView = helper.getView(R.id.item_cinema_showtime_content_lan_tv);
        hallView = helper.getView(R.id.item_cinema_showtime_content_no_tv);
        priceView = helper.getView(R.id.item_cinema_showtime_content_price_tv);
        ticketStatusView = helper.getView(R.id.item_cinema_showtime_content_ticket_status_tv);
        featureView = helper.getView(R.id.adapter_hot_showing_movie_feature_tv);

        hallView.setText(item.getHallName());
        helper.setText(R.id.item_cinema_showtime_content_start_time_tv,
                MTimeUtils.format("HH:mm", Long.valueOf(item.getRealtime())));
        helper.setText(R.id.item_cinema_showtime_content_lan_tv, item.getLanguageVersion());
        // 结束时间
        String endTime = MTimeUtils.format("HH:mm", item.getEndTime());
        helper.setText(R.id.item_cinema_showtime_content_end_time_tv, mContext.getString(R.string.end_time, endTime));

        String specialPrice = CinemaUtils.formatPrice(item.getSpecialPrice());
        String salesPrice = CinemaUtils.formatPrice(item.getSalesPrice());
        // 价格
        TextView oriPrice = helper.getView(R.id.item_cinema_showtime_content_ori_price_tv);

        if(TextUtils.isEmpty(item.getScreenFeature())){
            featureView.setVisibility(View.GONE);
        }else {
            featureView.setVisibility(View.VISIBLE);
            featureView.setText(item.getScreenFeature());
        }

        // The special price is shown only when the row is flagged preferential and the special
        // price is non-zero. Otherwise the plain sales price is shown, and the original-price view
        // is emptied.
        if (item.isPreferentialFlag()) {
            if (item.getSpecialPrice() != 0) {
                helper.setText(R.id.item_cinema_showtime_content_price_tv, formatSpecialPrice(specialPrice));

                // setFlags replaces the paint's whole flag set. The other branches call
                // setFlags(0) so that a recycled row does not keep the strikethrough.
                oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oriPrice.setText(mContext.getString(R.string.seat_s_num_price, salesPrice));
            } else {
                helper.setText(R.id.item_cinema_showtime_content_price_tv, formatPrice(salesPrice));

                oriPrice.getPaint().setFlags(0);
                oriPrice.setText("");
            }
        } else {
            helper.setText(R.id.item_cinema_showtime_content_price_tv, formatPrice(salesPrice));

            oriPrice.getPaint().setFlags(0);
            oriPrice.setText("");
        }

        // 售票状态
        helper.addOnClickListener(R.id.item_cinema_showtime_content_ticket_status_tv);
        // Status 1 and status 2 both use the enabled colour set and differ only in label and
        // background. Status 3 greys the row out. Any other value changes none of these views.
        switch (item.getStatus()) {
            case 1: // 在售
                setButtonsEnabled(true);
                ticketStatusView.setText(mContext.getString(R.string.buy_ticket));
                ticketStatusView.setBackgroundResource(R.drawable.bg_ffe411_conner);
                break;
            case 2: // 售罄
                ticketStatusView.setText(mContext.getString(R.string.full_house));
                ticketStatusView.setBackgroundResource(R.drawable.bg_bbbbbb_conner);
                setButtonsEnabled(true);
                break;
            case 3: // 停售
                setButtonsEnabled(false);
                ticketStatusView.setText(mContext.getString(R.string.halt_sales));
                ticketStatusView.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
                break;
        }
        // INVISIBLE rather than GONE keeps the label's space, so rows with and without the
        // next-day note keep the same layout.
        if (item.isNextDay()) {
            helper.getView(R.id.item_cinema_showtime_content_next_day_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_cinema_showtime_content_next_day_tv, "次日放映");
        } else {
            helper.getView(R.id.item_cinema_showtime_content_next_day_tv).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Despite the name, only the price view has its enabled state changed. The other views only
     * change text colour: normal colours when enable is true, and grey for all six when it is
     * false.
     */
    private void setButtonsEnabled(boolean enable) {
        priceView.setEnabled(enable);
        if (enable) {
            startTimeView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            endTimeView.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            languageView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            hallView.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            ticketStatusView.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            priceView.setTextColor(mContext.getResources().getColor(R.color.color_ff5040));
        } else {
            startTimeView.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            endTimeView.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            languageView.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            hallView.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            ticketStatusView.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            priceView.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
        }

    }

    private SpannableStringBuilder formatPrice(String price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(price);
        ssb.append("元");
        // Only the number is enlarged, and the trailing unit character is not. For example, "38"
        // becomes "38元" with length 3, and the span covers 0 to 2.
        ssb.setSpan(new AbsoluteSizeSpan(textSizePx), 0, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }
    private SpannableStringBuilder formatSpecialPrice(String price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("特惠");
        ssb.append(price);
        ssb.append("元");
        // The two-character prefix and the trailing unit are excluded. For example, "29.9" becomes
        // "特惠29.9元" with length 7, so the span covers 2 to 6, which is just the price.
        ssb.setSpan(new AbsoluteSizeSpan(textSizePx), 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

}
