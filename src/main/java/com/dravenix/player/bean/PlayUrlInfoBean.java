/*
 * Serializable holder for one video's definition URL list, so it can go into a Bundle with
 * putSerializable; the list reference is kept as passed.
 */
package com.dravenix.player.bean;

import com.torlatro.fffccc.video.bean.PrevueVideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个视频的各清晰度播放地址
 */
public class PlayUrlInfoBean implements Serializable {

    private List<PrevueVideoBean.UrlItem> playUrlList;

    public PlayUrlInfoBean(List<PrevueVideoBean.UrlItem> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public List<PrevueVideoBean.UrlItem> getPlayUrlList() {
        return playUrlList;
    }
}
