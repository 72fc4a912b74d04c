/*
 * Holds plain public fields that describe one buffet item, keyed by commodityId and marked with a
 * bestSell flag. It has no behavior of its own.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class Buffet extends MBaseBean implements ObfuscationMarker {
    public String name;
    public String shortName;
    public String claimAddress;
    public String imagePath;
    public String desc;
    public boolean bestSell;
    public long commodityId;
}
