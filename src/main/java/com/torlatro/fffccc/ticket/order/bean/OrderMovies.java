/*
 * Groups a title with a list of OrderMovie entries.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class OrderMovies extends MBaseBean implements ObfuscationMarker {
    public String title;
    public List<OrderMovie> movie;
}
