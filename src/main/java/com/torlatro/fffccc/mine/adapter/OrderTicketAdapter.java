/*
 * Binds ticket orders into R.layout.act_my_ticket_item rows with poster, title, showtime, cinema
 * and a status stamp. An order awaiting payment (status 10) gets a CountDownTimer stored in the
 * item view's tag; it writes minutes and seconds into two TextViews and notifies the listener when
 * it runs out. The tag is the only record of a running timer: bindOrder starts one only when the
 * tag is empty, and onFinish or clearCountDown (called on detach) empties it. Row taps, pay taps
 * and countdown ends go to an OrderActionListener set via setListener.
 */
package com.torlatro.fffccc.mine.adapter;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.mine.bean.OrderListBean;
import com.dravenix.base.utils.MTimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description: 订单列表
 */
public class OrderTicketAdapter extends BaseQuickAdapter {

    /**
     * Millisecond constants that split the remaining time into minutes and seconds; the one-second
     * value is also the tick interval.
     */
    final private static long ONE_SECOND_MS = 1 * 1000;
    final private static long ONE_MINUTE_MS = 1 * 60 * 1000;

    /**
     * onPayCountdownFinish carries no order id and fires once per finished timer.
     */
    public interface OrderActionListener {
        void onOrderClick(long orderId);

        void onPayClick(long orderId);

        void onPayCountdownFinish();
    }

    private OrderActionListener listener;

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * The list is raw; convert casts each item to OrderListBean.OrderInfBean, so items must be of
     * that type.
     */
    public OrderTicketAdapter(@Nullable List data) {
        super(R.layout.act_my_ticket_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrder(helper, (OrderListBean.OrderInfBean) item);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Cancelling the timer and clearing the tag on detach lets the next bind of this view start
        // a fresh countdown.
        clearCountDown((BaseViewHolder) holder);
    }

    /**
     * Also runs the base detach handling, so a direct call does both. It cancels any timer held in
     * the tag and clears the tag in every case.
     */
    public void clearCountDown(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) holder.itemView.getTag()).cancel();
        }
        holder.itemView.setTag(null);
    }

    protected void bindOrder(BaseViewHolder helper, final OrderListBean.OrderInfBean item) {
        // 加载海报
        if (!TextUtils.isEmpty(item.moviePoster)) {
            ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT).view(helper.getView(R.id.frag_my_tickets_img_iv))
                    .roundedCorners(4, 0, RoundedCornersTransformation.CornerType.ALL)
                    .placeholder(R.drawable.img_default_error).error(R.drawable.img_default).load(item.moviePoster)
                    .showload();
        }
        helper.setText(R.id.frag_my_tickets_name_tv, TextUtils.isEmpty(item.movieName) ? "" : String.format(mContext.getString(R.string.mine_order_list_film_ticket_count), item.movieName, item.quantity));
        helper.setText(R.id.frag_my_tickets_play_time_tv, TextUtils.isEmpty(item.showTime) ? "" : item.showTime);
        helper.setText(R.id.frag_my_tickets_address_tv, TextUtils.isEmpty(item.cinemaName) ? "" : item.cinemaName);
        // 是否待支付
        if (item.orderStatus == 10) {
            TextView tvMinute = helper.getView(R.id.frag_my_tickets_minute_tv);
            TextView tvSecond = helper.getView(R.id.frag_my_tickets_seconds_tv);
            // 剩余支付时间
            long diff = item.payEndtime - MTimeUtils.getLastDiffServerTime();
            // A timer starts only when none is attached to this view and time remains; otherwise
            // the countdown row is hidden and shows 0 and 0. The timer's duration repeats the same
            // subtraction and is treated as milliseconds.
            if (helper.itemView.getTag() == null && diff > 0) {
                CountDownTimer timer = new CountDownTimer(item.payEndtime - MTimeUtils.getLastDiffServerTime(), ONE_SECOND_MS) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 125000 ms left gives 125000 / 60000 = 2 minutes and 125000 %
                        // 60000 / 1000 = 5 seconds.
                        long minute = millisUntilFinished / ONE_MINUTE_MS;
                        long second = millisUntilFinished % ONE_MINUTE_MS / ONE_SECOND_MS;
                        tvMinute.setText(String.valueOf(minute));
                        tvSecond.setText(String.valueOf(second));
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the tag marks the view as free, so a later bind can start a new
                        // timer. After that, the listener is notified.
                        cancel();
                        helper.itemView.setTag(null);
                        if (listener != null) {
                            listener.onPayCountdownFinish();
                        }
                    }
                }.start();
                // The timer is stored in the tag after start() so detach and later binds can find
                // and cancel it.
                helper.itemView.setTag(timer);
                helper.setVisible(R.id.frag_my_tickets_pay_lla, true);
            } else {
                helper.setVisible(R.id.frag_my_tickets_pay_lla, false);
                tvMinute.setText("0");
                tvSecond.setText("0");
            }
            helper.setVisible(R.id.frag_my_tickets_pay_tv, true);
            // 待支付，隐藏其他状态
            helper.setVisible(R.id.frag_my_tickets_state_iv, false);
            // The price is set and shown only when unpaidAmount has text.
            if (!TextUtils.isEmpty(item.unpaidAmount)) {
                helper.setText(R.id.frag_my_tickets_price_tv, item.unpaidAmount);
                helper.setVisible(R.id.frag_my_tickets_price_tv, true);
            }
            helper.getView(R.id.frag_my_tickets_pay_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayClick(item.orderId);
                    }
                }
            });
        } else {
            // Non-pending orders hide the price, pay button and countdown, then map their status
            // to a stamp: 70/80 refunding, 90 refunded, 50/60 shown, 20 issuing and 30 issue
            // failed. Any other status hides the stamp.
            helper.setVisible(R.id.frag_my_tickets_price_tv, false);
            helper.setVisible(R.id.frag_my_tickets_pay_tv, false);
            helper.setVisible(R.id.frag_my_tickets_pay_lla, false);
            // 退款中
            if (item.orderStatus == 70 || item.orderStatus == 80) {
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_refunding);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (item.orderStatus == 90) {
                // 已退款
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_refunded);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (item.orderStatus == 50 || item.orderStatus == 60) {
                // 已放映
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_showed);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (item.orderStatus == 20) {
                // 出票中
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_issue_ticketing);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (item.orderStatus == 30) {
                // 出票失败
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_issue_ticket_fail);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else {
                helper.setVisible(R.id.frag_my_tickets_state_iv, false);
            }
        }
        // In every status, tapping the row passes its orderId to the listener.
        helper.itemView.setOnClickListener(v -> onOrderItemClick(item, v));
    }

    private void onOrderItemClick(OrderListBean.OrderInfBean item, View v) {
        // While no listener is set, row taps are ignored.
        if (listener != null) {
            listener.onOrderClick(item.orderId);
        }
    }
}
