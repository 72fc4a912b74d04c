/*
 * Holds a payment-confirmation result: a payoff flag, a business code and message, and the trade
 * number.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class ConfirmPayResultBean extends MBaseBean implements ObfuscationMarker {
    public boolean payoff;
    public int bizCode;
    public String bizMsg;
    public String tradeNo;
}
