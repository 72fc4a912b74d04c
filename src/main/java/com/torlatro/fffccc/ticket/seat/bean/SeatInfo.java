package com.torlatro.fffccc.ticket.seat.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

/**
 * 一个座位。row/column 是座位图中的格子位置（从0开始），rowName/columnName 是影厅里的排号和座号。
 * areaId 和 seatId 一起标识座位，下单时以 "areaId,seatId" 上传。
 */
public class SeatInfo extends MBaseBean implements ObfuscationMarker {
    /**
     * status: 0 可选，1 已售或已锁
     */
    public static final int STATUS_AVAILABLE = 0;
    public static final int STATUS_SOLD = 1;
    /**
     * loverFlag: 0 普通座，1 情侣座左座，2 情侣座右座（右座与左座同排、紧挨在右边）
     */
    public static final int LOVER_NONE = 0;
    public static final int LOVER_LEFT = 1;
    public static final int LOVER_RIGHT = 2;

    public String areaId;
    public String seatId;
    public String rowName;
    public String columnName;
    /**
     * Cell indexes into the seat map; a seat outside 0..rowCount-1 or 0..columnCount-1 is left out
     * of SeatSelectView's grid.
     */
    public int row;
    public int column;
    public int status;
    public int loverFlag;

    public String getAreaId() {
        return areaId;
    }

    public String getSeatId() {
        return seatId;
    }

    /**
     * Two beans name the same seat when both ids match, so seats from the auto-select answer can
     * be found in the seat map.
     */
    public boolean isSameSeat(SeatInfo other) {
        // String.valueOf turns a null id into "null", so a null id never throws, and two null ids
        // compare as equal.
        return other != null && String.valueOf(areaId).equals(String.valueOf(other.areaId))
                && String.valueOf(seatId).equals(String.valueOf(other.seatId));
    }
}
