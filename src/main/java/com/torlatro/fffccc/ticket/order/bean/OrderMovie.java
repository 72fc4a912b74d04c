/*
 * Holds one film entry with its id, name, language and version, and a long showTime.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class OrderMovie extends MBaseBean implements ObfuscationMarker {
    public long id;
    public String name;
    public String language;
    public String version;
    public long showTime;
}
