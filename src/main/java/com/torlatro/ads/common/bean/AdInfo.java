package com.torlatro.ads.common.bean;

import java.io.Serializable;

/**
 * One ad slot as the banners show it: the picture and the app link a tap opens.
 */
public class AdInfo implements Serializable {

    /**
     * Picture of the ad.
     */
    public String img;
    /**
     * Link opened on tap, a piaoshen:// scheme link or a web address.
     */
    public String applinkData;

    /**
     * AdInfo is Serializable, so fields added here or in subclasses must be serializable too.
     */
    public String getImg() {
        return img;
    }

    public String getApplinkData() {
        return applinkData;
    }
}
