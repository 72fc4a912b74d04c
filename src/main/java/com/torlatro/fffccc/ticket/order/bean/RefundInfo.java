/*
 * Holds refund data: a fee as a double, a link, tips text and an int status.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class RefundInfo extends MBaseBean implements ObfuscationMarker {
    public double refundFee;
    public String refundURL;
    public String refundTips;
    public int status;
}
