/*
 * Cancel-order response: only a business code and message, with no order data returned.
 */
package com.torlatro.fffccc.ticket.seat.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

/**
 * 取消订单结果，bizCode 0 为取消成功
 */
public class CancelOrderResultBean extends MBaseBean implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
}
