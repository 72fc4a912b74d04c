/*
 * Called on the main thread by JSCenter for showVideoPlayer messages.
 */
package com.jssdk.listener;

import com.jssdk.beans.ShowVideoPlayerBean;

/**
 * 页面请求播放视频
 */
public interface JSShowVideoPlayerListener {
    void showVideoPlayer(ShowVideoPlayerBean bean);
}
