/*
 * Holds one ticket or snack sub-order. It covers snack data and codes, extras and images, prices,
 * several status codes, seats, timestamps, electronic codes, refund and scoring flags, and a
 * nested SubOrderBasicInf.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SubOrderInf extends MBaseBean implements ObfuscationMarker {
    public long subOrderId;
    public long snackId;
    public String snackName;
    public double snackPrice;
    public String snackExchangeCode;
    public String verifyCode;    //核销码
    public String electronicQR; //电子二维码
    public String snackFailTips; //失败提示
    public List<ExtraInfo> extraList;
    public List<SnackImage> snackImageList;
    public int businessType;
    public int saleType;
    public String description;
    public double salesAmount;
    public double discountAmount;
    public int apiOrderStatus;
    public int showOrderStatus;
    public int refundOrderStatus;
    public long refundOrderTime;
    public int refundOrderType;
    public int quantity;
    /**
     * seatInfo lists one SeatInf per seat, and quantity is a separate field.
     */
    public List<SeatInf> seatInfo;
    public long createTime;
    public long modifyTime;
    public long expireTime;
    public List<String> electronicCode;
    /**
     * canRefund is an int, while canScore is a boolean. notRefundReason carries text that goes
     * with the refund decision.
     */
    public int canRefund;
    public String notRefundReason;
    public boolean canScore;
    public int refundStatus;
    public long refundTime;
    public String changeInfo;
    public SubOrderBasicInf subOrderBasicInfo;
    public int orderStatus;
}
