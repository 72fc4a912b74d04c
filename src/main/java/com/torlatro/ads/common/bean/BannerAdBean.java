package com.torlatro.ads.common.bean;

/**
 * A banner ad of the ad lists (advertisementList, galleryList): id and title on top of the
 * picture and link of {@link AdInfo}.
 */
public class BannerAdBean extends AdInfo {

    /**
     * Stays 0 when never set. As an AdInfo it is Serializable, so new fields must be serializable
     * as well.
     */
    public long advId;
    public String title;

    public long getAdvId() {
        return advId;
    }

    public String getTitle() {
        return title;
    }
}
