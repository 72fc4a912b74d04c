/*
 * Holds a pending-payment order: its id, status, message, a return URL, and the list of sub-order
 * ids.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class WaitPayOrderInfo extends MBaseBean implements ObfuscationMarker {
    public long orderId;
    public int status;
    public String orderMsg;
    public String returnURL;
    public List<Long> subOrderIdList;
}
