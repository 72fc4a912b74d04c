package com.torlatro.fffccc.msg.domain;

import com.dravenix.base.bean.MBaseBean;

/**
 * The user's push settings: whether there are messages to notify (the red dot on the message
 * entry of the Mine tab).
 */
public class PushConfigBean extends MBaseBean {

    public int bizCode;
    public String bizMsg;
    public boolean notify;

    /**
     * True means the message entry on the Mine tab shows its red dot.
     */
    public boolean isNotify() {
        return notify;
    }
}
