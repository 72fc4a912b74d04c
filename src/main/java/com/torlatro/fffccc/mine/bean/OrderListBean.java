/*
 * Models an order list response: a hasMore flag, a business code and message, and one OrderInfBean
 * per order with its movie, cinema, amounts, show time, status and payment deadline.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 支付订单列表的返回信息
 */
public class OrderListBean implements ObfuscationMarker {

    public boolean hasMore;
    public int bizCode;
    public String bizMsg;
    public List<OrderInfBean> orderInf;



    public static class OrderInfBean implements ObfuscationMarker {

        public String movieName;
        public long orderId;//订单id
        public String cinemaName;//影院名称
        /**
         * quantity and unpaidAmount are Strings, so any arithmetic on them needs parsing first.
         */
        public String quantity;//票数
        public String unpaidAmount;//未付款
        public String moviePoster;//图片url
        public String showTime;//电影时间
        public int orderStatus; //订单状态
        public long payEndtime;//订单支付截止时间

    }
}
