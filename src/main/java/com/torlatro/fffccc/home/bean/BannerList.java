/*
 * Holds a banner ad response with a business code and message. hasDatas lets callers check that
 * the list actually holds banners before showing them.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.ads.common.bean.BannerAdBean;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class BannerList implements ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public List<BannerAdBean> list;
    public boolean hasDatas() {
        return CollectionUtils.isNotEmpty(this.list);
    }
}
