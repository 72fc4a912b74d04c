/*
 * DataSource subclass that adds a video id and a numeric source. MTimeDataProvider combines these
 * two into the key for the cached definition URLs. The no-argument constructor leaves the id null
 * and the source 0, and with no setter, source is fixed once the object is constructed.
 */
package com.dravenix.player.bean;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * 播放数据：视频 id 与来源（预告片类型）确定一个视频，data 为当前清晰度的播放地址
 */
public class MTimeVideoData extends DataSource {

    private String videoId;
    private int source;

    public MTimeVideoData() {
    }

    public MTimeVideoData(String videoId, int source, String title) {
        this.videoId = videoId;
        this.source = source;
        setTitle(title);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getSource() {
        return source;
    }
}
