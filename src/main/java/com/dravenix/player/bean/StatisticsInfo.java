/*
 * Serializable value object for play statistics, filled only by its constructor. Only the URL and
 * the source have getters here.
 */
package com.dravenix.player.bean;

import java.io.Serializable;

/**
 * 播放统计信息：播放地址、上次进度、来源页面和来源
 */
public class StatisticsInfo implements Serializable {

    private String url;
    private int lastProgress;
    private String from;
    private String source;

    public StatisticsInfo(String url, int lastProgress, String from, String source) {
        this.url = url;
        this.lastProgress = lastProgress;
        this.from = from;
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }
}
