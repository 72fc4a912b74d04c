/*
 * Pairs the home top data with a recommendation ad banner so both travel as one value. The fields
 * are set only in the constructor and read through getters. Neither value is null-checked, so
 * either may be null.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.film.bean.CommendAdBanner;

public class HomeAndBannerData implements ObfuscationMarker {
    private HomeTopBean homeTopBean;
    private CommendAdBanner commendAdBanner;

    public HomeAndBannerData(HomeTopBean homeTopBean, CommendAdBanner commendAdBanner) {
        this.homeTopBean = homeTopBean;
        this.commendAdBanner = commendAdBanner;
    }

    public HomeTopBean getHomeTopBean() {
        return homeTopBean;
    }

    public CommendAdBanner getCommendAdBanner() {
        return commendAdBanner;
    }
}
