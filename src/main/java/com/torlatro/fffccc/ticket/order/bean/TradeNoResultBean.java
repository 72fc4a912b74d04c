/*
 * Holds the result of a trade-number request: a business code and message and an int status.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class TradeNoResultBean extends MBaseBean implements ObfuscationMarker {
    /**
     * The codes 0, 1 and 2 mean the trade number is still being created, was created, or failed.
     * The status field is a plain int that nothing here checks.
     */
    public static final int CREATING = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public int bizCode;
    public String bizMsg;
    public int status;
}
