/*
 * Holds the basic facts of a sub-order: platform, showtime, cinema, hall, store and contract ids,
 * the show time, the films as OrderMovies, and an optional Buffet.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class SubOrderBasicInf extends MBaseBean implements ObfuscationMarker {
    public long platformId;
    public long showtimeId;
    public long cinemaId;
    public long hallId;
    public String hallName;
    public long showTime;
    public OrderMovies movies;
    public long promotionId;
    public long storeId;
    public long contractId;
    public Buffet buffet;
}
