/*
 * Describes one extra product attached to a sub-order: its id, name, count, price id and group,
 * plus a list of SnackImage entries.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ExtraInfo extends MBaseBean implements ObfuscationMarker {
    public String productId;
    public String productName;
    public int extraNum;
    public long extraPriceId;
    public String groupId;
    public List<SnackImage> productImageList;
}
