package com.torlatro.fffccc.splash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One splash ad. Cached as JSON by the splash screen, so the field names are the cache format.
 */
public class AdListBean implements Serializable {

    /**
     * Renaming any field changes the cached JSON, so ads cached under the old names read back with
     * missing values.
     */
    private long advId;
    /**
     * Time window (ms) in which the ad may be shown.
     */
    private long startTime;
    /**
     * Same unit as startTime (ms).
     */
    private long endTime;
    /**
     * Seconds of the skip countdown.
     */
    private int countDown;
    /**
     * Label shown over the ad, e.g. "广告".
     */
    private String adTag;
    private String appLink;
    /**
     * Image 0 for screens up to 2:1, image 1 for taller ones.
     */
    private List<ImagePropertiesListBean> imagePropertiesList;

    /**
     * True when the ad has an image to show.
     */
    public boolean hasAdData() {
        // Checks only that the list has an entry, not that its URLs are set.
        return imagePropertiesList != null && !imagePropertiesList.isEmpty();
    }

    public long getAdvId() {
        return advId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getAppLink() {
        return appLink;
    }

    public List<ImagePropertiesListBean> getImagePropertiesList() {
        return imagePropertiesList;
    }
}
