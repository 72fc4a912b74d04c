/*
 * Serializable pair of video id and source type, both kept as strings and fixed at construction.
 */
package com.dravenix.player.bean;

import java.io.Serializable;

/**
 * 当前播放视频的 id 与来源
 */
public class VideoInfo implements Serializable {

    private String vid;
    private String sourceType;

    public VideoInfo(String vid, String sourceType) {
        this.vid = vid;
        this.sourceType = sourceType;
    }

    public String getVid() {
        return vid;
    }

    public String getSourceType() {
        return sourceType;
    }
}
