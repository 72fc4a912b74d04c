/*
 * Message bean for showVideoPlayer; data holds video and poster URLs as public fields.
 */
package com.jssdk.beans;

/**
 * 页面请求播放视频：视频地址与封面地址
 */
public class ShowVideoPlayerBean extends CommonBean {

    public Data data;

    public static class Data {
        public String videoUrl;
        public String posterUrl;
    }
}
