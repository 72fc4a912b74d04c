/*
 * Holds the public fields of an order-confirmation response. These include a business code and
 * message, film, cinema, hall and seat text, a payment deadline, a PromotionDetail price
 * breakdown, and the chosen activityId and couponNumber.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MSyncBaseBean;

import java.util.List;

public class ConfirmOrderBean extends MSyncBaseBean implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public long filmId;
    public long extFilmId;
    public String filmName;
    public String cinemaName;
    public String hallName;
    public String realTime;
    public String language;
    public String seats;
    public long payEndtime;
    public PromotionDetail payDetail;
    public String ticketingTitle;
    public String refundTips;
    public List<String> ticketingInformation;
    public String promotionsTips;
    public long activityId;
    public String couponNumber;
    /**
     * ticketAmount and fee are strings, so any arithmetic on them needs parsing first.
     */
    public String ticketAmount;
    public String fee;
    public int seatCount;
    public String storeId;
    public String version;
    public String endTime;


}
