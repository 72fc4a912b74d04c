/*
 * Relative endpoint paths for ticket ordering, which TicketOrderApi inherits unqualified through
 * implements. Most are passed to BaseApi as they are; TicketOrderApi prefixes activityListPath and
 * orderAmountPath with mktApiBase. Interface fields are implicitly public static final.
 */
package com.torlatro.fffccc.ticket.api;

import com.torlatro.fffccc.api.ApiUrls;

interface TicketApiPaths extends ApiUrls {
    String realTimeSeatPath = "/order_piaoshen/real_time_seat.api";
    String orderStatusPath = "/order/order_status.api";
    String confirmPayPath = "/order/confirm_pay.api";
    String tradeNoStatusPath = "/order/trade_no_status.api";
    String activityListPath = "/mkt/activity_list.api";
    String payMethodListPath = "/ticket/pay_method_list.api";
    String autoSeatPath = "/order/auto_seat.api";
    String cancelOrderPath = "/order/cancel.api";
    String confirmOrderPath = "/order/confirm_order.api";
    String createOrderPath = "/order/create_order.api";
    String orderAmountPath = "/mkt/order_amount.api";
    String toPayPath = "/order/to_pay.api";
    String orderDetailPath = "/order/detail.api";
}
