/*
 * Both outcomes of order creation share one object, so callers must branch on bizCode before
 * reading either orderId or waitPayOrderInfo.
 */
package com.torlatro.fffccc.ticket.seat.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.ticket.order.bean.WaitPayOrderInfo;
import com.dravenix.base.bean.MBaseBean;

/**
 * 创建订单结果。bizCode 0 时 orderId 为新订单；用户还有未支付订单时 bizCode 非0，
 * waitPayOrderInfo 为那个未支付的订单。
 */
public class CreateOrderResultBean extends MBaseBean implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public long orderId;
    public WaitPayOrderInfo waitPayOrderInfo;
}
