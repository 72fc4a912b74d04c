/*
 * Auto-select response: seatList holds recommended seats, which are matched to the seat map only
 * by areaId and seatId.
 */
package com.torlatro.fffccc.ticket.seat.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 自动选座结果：推荐的座位（只需 areaId 和 seatId），bizCode 非0时无推荐
 */
public class AutoSeatBean extends MBaseBean implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public List<SeatInfo> seatList;
}
