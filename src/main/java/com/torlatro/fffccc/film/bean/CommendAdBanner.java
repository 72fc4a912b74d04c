/*
 * Wraps the list of banner ads for one recommendation area and lets callers ask whether there is
 * anything to show.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.ads.common.bean.BannerAdBean;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class CommendAdBanner extends MBaseBean implements ObfuscationMarker {
    private List<BannerAdBean> advertisementList;

    public List<BannerAdBean> getAdvertisementList() {
        return advertisementList;
    }

    public void setAdvertisementList(List<BannerAdBean> advertisementList) {
        this.advertisementList = advertisementList;
    }

    /**
     * Delegates to CollectionUtils.isNotEmpty, so the emptiness rule is whatever that helper
     * applies.
     */
    public boolean hasBannerData() {
        return CollectionUtils.isNotEmpty(advertisementList);
    }
}
