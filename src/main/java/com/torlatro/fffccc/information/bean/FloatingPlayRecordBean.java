/*
 * Mutable holder of one int recorded position, which is 0 until setRecordPos is called.
 */
package com.torlatro.fffccc.information.bean;

/**
 * 资讯内视频的播放位置记录
 */
public class FloatingPlayRecordBean {

    private int recordPos;

    public int getRecordPos() {
        return recordPos;
    }

    public void setRecordPos(int recordPos) {
        this.recordPos = recordPos;
    }
}
