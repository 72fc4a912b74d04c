/*
 * Holds the home page header data: gallery banners, the hot-showing list and upcoming movies.
 * hasData counts only the hot-showing and upcoming parts, so a response with banners alone still
 * reports no data.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.ads.common.bean.BannerAdBean;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class HomeTopBean implements ObfuscationMarker {

    public List<BannerAdBean> galleryList;// banner轮播

    public HotShowList hotplaying;
    public List<IncomingItem> moviecomings;

    public boolean hasBannerData() {
        return CollectionUtils.isNotEmpty(galleryList);
    }

    public boolean hasIncomingData() {
        return CollectionUtils.isNotEmpty(moviecomings);
    }

    public boolean hasHotShowData() {
        // A null hotplaying counts as having no hot-show data instead of throwing.
        return hotplaying != null && hotplaying.hasDatas();
    }

    public boolean hasData() {
        return hasHotShowData() || hasIncomingData();
    }
}
