/*
 * Holds an upcoming-movies response with a business code, a message and the item list. hasDatas
 * tells callers whether that list holds any items before they render it.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class IncomingList implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public List<IncomingItem> list;

    public boolean hasDatas() {
        return CollectionUtils.isNotEmpty(this.list);
    }
}
