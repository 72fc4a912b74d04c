/*
 * Seat-map response for one showing: header fields describe cinema, hall and film, while rowCount,
 * columnCount and seatList give the grid that a seat map lays out by each seat's row and column.
 */
package com.torlatro.fffccc.ticket.seat.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 场次的实时座位图和场次信息。bizCode 0 为正常，非0时 bizMsg 为提示。
 * salesPrice 为单个座位的价格，单位为分。
 */
public class SeatInfoJsonBean extends MBaseBean implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public String cinemaName;
    public String hallName;
    public String filmName;
    public String realTime;
    public String endTime;
    public String language;
    public String version;
    /**
     * 银幕提示，如“银幕中央”
     */
    public String screenTips;
    /**
     * 影厅须知，点击银幕提示时弹出，为空时不显示提示图标
     */
    public String hallNotice;
    public int salesPrice;
    /**
     * 一次最多可选的座位数
     */
    public int maxSeatCount = 4;
    /**
     * Grid size; seats whose row or column falls outside it are dropped by
     * SeatSelectView.setSeats.
     */
    public int rowCount;
    public int columnCount;
    public List<SeatInfo> seatList;
}
