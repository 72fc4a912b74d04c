/*
 * Status response holding bizCode and bizMsg next to a separate orderStatus, whose stage values
 * are listed on the class.
 */
package com.torlatro.fffccc.ticket.seat.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

/**
 * 订单状态。选座后：0 锁座中，10 已锁座待支付，其他为锁座失败；支付后 100 为出票完成。
 */
public class OrderStatusBean extends MBaseBean implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public int orderStatus;
}
