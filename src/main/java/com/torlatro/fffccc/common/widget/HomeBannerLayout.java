/*
 * Adds a second click listener, of its own interface type, to the ad banner, and setDatas as
 * another name for setDatasForCinema.
 */
package com.torlatro.fffccc.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torlatro.ads.common.bean.AdInfo;

import java.util.List;

/**
 * The home tab's banner: the ad banner with its own click listener type.
 */
public class HomeBannerLayout extends BannerLayout {

    private OnPagerClickListener pagerClickListener;

    public interface OnPagerClickListener {
        void onPagerClick(AdInfo adInfo);
    }

    public HomeBannerLayout(Context context) {
        super(context);
    }

    public HomeBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stored apart from the base class's listener, so both can be set at once.
     */
    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.pagerClickListener = listener;
    }

    public void setDatas(List<AdInfo> datas) {
        setDatasForCinema(datas);
    }

    @Override
    protected void onAdClicked(AdInfo adInfo) {
        // The base listener is told first, then pagerClickListener; either may be unset.
        super.onAdClicked(adInfo);
        if (pagerClickListener != null) {
            pagerClickListener.onPagerClick(adInfo);
        }
    }
}
