/*
 * Sends each ticket-order request by filling a String parameter map and handing it, with a path
 * from TicketApiPaths, to BaseApi's get, post or syncPost. host() supplies ticketApiBase, while
 * appendHost passes full http or https URLs through untouched. Async calls pass this as the first
 * argument. The two status polls instead pass toString() plus a suffix, the same key that
 * cancelPollOrderStatus and cancelPollTradeNo later give to cancel(String). getConfirmOrder and
 * getActivityCouponList return the parsed bean from syncPost rather than using a listener.
 */
package com.torlatro.fffccc.ticket.api;

import android.text.TextUtils;

import com.torlatro.fffccc.cinema.bean.CinemaFeatureListBean;
import com.torlatro.fffccc.ticket.order.bean.ActivityCouponListBean;
import com.torlatro.fffccc.ticket.order.bean.ConfirmOrderBean;
import com.torlatro.fffccc.ticket.order.bean.ConfirmPayResultBean;
import com.torlatro.fffccc.ticket.order.bean.OrderAmountBean;
import com.torlatro.fffccc.ticket.order.bean.OrderDetailBean;
import com.torlatro.fffccc.ticket.order.bean.TradeNoResultBean;
import com.torlatro.fffccc.ticket.pay.bean.PayMethodListBean;
import com.torlatro.fffccc.ticket.pay.bean.ToPayResultBean;
import com.torlatro.fffccc.ticket.seat.bean.AutoSeatBean;
import com.torlatro.fffccc.ticket.seat.bean.CancelOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.CreateOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.OrderStatusBean;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfoJsonBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketOrderApi extends BaseApi implements TicketApiPaths {
    @Override
    protected String host() {
        return ticketApiBase;
    }

    @Override
    public String appendHost(String baseUrl) {
        if (baseUrl.startsWith("http://")
                || baseUrl.startsWith("https://")) {
            return baseUrl;
        }
        return super.appendHost(baseUrl);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 增票渠道座位图
     */
    public void getRealTimeSeat(String sessionId, NetworkManager.NetworkListener<SeatInfoJsonBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();
        // The session id goes out under "dId", the key createOrder and autoSeat also use for the
        // showtime.
        params.put("dId", sessionId);

        get(this, realTimeSeatPath, params, networkListener);
    }

    /**
     * 创建订单
     *
     * @param showtimeId showtime id
     * @param seatInfos  选中的座位
     */
    public void createOrder(String showtimeId, List<SeatInfo> seatInfos, NetworkManager.NetworkListener<CreateOrderResultBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dId", showtimeId);
        // Encodes the seats as "areaId,seatId|" pairs. Seats (3,12) and (3,13) build "3,12|3,13|",
        // and the last bar is removed below to give "3,12|3,13".
        StringBuilder sb = new StringBuilder();
        for (SeatInfo seat : seatInfos) {
            sb.append(seat.getAreaId());
            sb.append(",");
            sb.append(seat.getSeatId());
            sb.append("|");
        }
        // seatInfos must hold at least one seat: with an empty list the builder is empty and
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        params.put("seatId", sb.toString());
        post(this, createOrderPath, params, networkListener);
    }

    /**
     * Waits for the reply: syncPost returns the ConfirmOrderBean itself rather than calling a
     * listener.
     */
    public ConfirmOrderBean getConfirmOrder(long orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        return syncPost(confirmOrderPath, params, ConfirmOrderBean.class);
    }

    /**
     * 查询订单状态
     */
    public void pollOrderStatus(long orderId, NetworkManager.NetworkListener<OrderStatusBean> networkListener) {
        Map<String, String> params = new HashMap<>();

        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");

        // Tagged with toString() plus "pollOrderStatus" instead of this, so cancelPollOrderStatus
        // can target this poll by passing the identical string to cancel.
        post(toString() + "pollOrderStatus", orderStatusPath, params, networkListener);
    }

    /**
     * 取消查询订单状态
     */
    public void cancelPollOrderStatus() {
        cancel(toString() + "pollOrderStatus");
    }

    /**
     * 获取订单可用的券\活动
     */
    public ActivityCouponListBean getActivityCouponList(long orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        // The path is prefixed with mktApiBase here, so this request targets that base instead of
        // the ticketApiBase from host(). appendHost leaves it as is when mktApiBase is a full http
        // or https URL.
        return syncPost(mktApiBase + activityListPath, params, ActivityCouponListBean.class);
    }

    /**
     * 获取订单可用的券\活动
     */
    public void loadActivityCouponList(long orderId, NetworkManager.NetworkListener<ActivityCouponListBean> networkListener) {
        // Same parameters and URL as getActivityCouponList, but sent asynchronously with the
        // result passed to the listener.
        Map<String, String> params = new HashMap<>();

        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");

        post(this, mktApiBase + activityListPath, params, networkListener);
    }

    /**
     * 获取支付方式列表
     */
    public void getPayMethods(NetworkManager.NetworkListener<PayMethodListBean> networkListener) {
        get(this, payMethodListPath, null, networkListener);
    }

    /**
     * 自动选座
     *
     * @param sessionId 场次id
     * @param count     座位数
     */
    public void autoSeat(String sessionId, int count, NetworkManager.NetworkListener<AutoSeatBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dId", sessionId);
        // count is sent as its decimal string; for example, 2 becomes "2".
        params.put("count", String.valueOf(count));

        get(this, autoSeatPath, params, networkListener);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(long orderId, NetworkManager.NetworkListener<CancelOrderResultBean> networkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");

        post(this, cancelOrderPath, params, networkListener);
    }

    /**
     * 获取订单金额
     */
    public void getOrderAmount(long orderId, int activityType, String couponNumber, NetworkManager.NetworkListener<OrderAmountBean> networkListener) {
        Map<String, String> params = new HashMap<>();

        params.put("orderId", String.valueOf(orderId));
        params.put("activityType", String.valueOf(activityType));
        params.put("json", "true");

        // activityType decides which key carries couponNumber: 2 sends it as "activityId", 3 as
        // "couponNumber", and any other value sends no id. Type 3 with "C100" posts orderId,
        // activityType=3, json=true and couponNumber=C100.
        if (activityType == 2) {
            params.put("activityId", couponNumber);
        } else if (activityType == 3) {
            params.put("couponNumber", couponNumber);
        }

        post(this, mktApiBase + orderAmountPath, params, networkListener);
    }

    /**
     * 去支付
     *
     * @param payType     payType
     * @param networkListener networkListener
     */
    public void toPay(String orderSN, long payType, NetworkManager.NetworkListener<ToPayResultBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();

        // payType is sent as "paymentType"; orderSN goes out as "tradeNo", the same key
        // pollTradeNo sends.
        params.put("paymentType", String.valueOf(payType));
        params.put("tradeNo", orderSN);

        post(this, toPayPath, params, networkListener);
    }

    /**
     * 查询订单号状态
     */
    public void pollTradeNo(String orderSN, NetworkManager.NetworkListener<TradeNoResultBean> networkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeNo", orderSN);

        // Uses its own string key, toString() plus "pollTradeNo", which cancelPollTradeNo passes
        // to cancel to stop this poll.
        post(toString() + "pollTradeNo", tradeNoStatusPath, params, networkListener);
    }

    /**
     * 取消查询订单号状态
     */
    public void cancelPollTradeNo() {
        cancel(toString() + "pollTradeNo");
    }

    /**
     * 确认支付
     *
     * @param orderId     orderId
     * @param activityId  activityId
     * @param couponId    ticketVoucher
     * @param price       price
     * @param phone       phone
     * @param networkListener networkListener
     */
    public void confirmPay(long orderId, String activityId, String couponId, String price, String phone, NetworkManager.NetworkListener<ConfirmPayResultBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("orderId", String.valueOf(orderId));
        // Null or empty activityId and couponId are left out rather than sent blank, and couponId
        // travels as "ticketVoucher". price and mobilePhone are put every time, even when null.
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            params.put("ticketVoucher", couponId);
        }
        params.put("price", price);
        params.put("mobilePhone", phone);

        post(this, confirmPayPath, params, networkListener);
    }

    /**
     * 查询订单详情
     *
     * @param orderId orderId
     * @param networkListener networkListener
     */
    public void getOrderDetail(long orderId, NetworkManager.NetworkListener<OrderDetailBean> networkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));

        post(this, orderDetailPath, params, networkListener);
    }

    /**
     * 获取场次特色标签信息
     */
    public void getCinemaFeatureList(NetworkManager.NetworkListener<CinemaFeatureListBean> networkListener) {
        get(this, "/showtime/screenx_list.api", null, networkListener);
    }
}
