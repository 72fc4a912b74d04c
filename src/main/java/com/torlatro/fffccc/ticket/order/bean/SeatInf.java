/*
 * Describes one booked seat by id, area and name, along with five double price fields: hall,
 * settle, sales, channel fee and unit price.
 */
package com.torlatro.fffccc.ticket.order.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class SeatInf extends MBaseBean implements ObfuscationMarker {
    public long seatId;
    public String areaId;
    public String seatName;
    public double hallPrice;
    public double settlePrice;
    public double salesPrice;
    public double channelFee;
    public double unitPrice;
}
