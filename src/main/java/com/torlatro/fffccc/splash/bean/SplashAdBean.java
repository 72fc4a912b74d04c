package com.torlatro.fffccc.splash.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the full-screen ad request: the ads of the splash slot, first one first.
 */
public class SplashAdBean extends MBaseBean {

    public int bizCode;
    public String bizMsg;
    private List<AdListBean> adList;

    /**
     * Never null: an answer without ads gives an empty list.
     */
    public List<AdListBean> getAdList() {
        // The empty list is stored, so later calls return the same instance and anything added to
        // it is kept.
        if (adList == null) {
            adList = new ArrayList<>();
        }
        return adList;
    }
}
