/*
 * Pairs an image id with its URL.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class SnackImage extends MBaseBean implements ObfuscationMarker {
    public long imageId;
    public String imageUrl;
}
