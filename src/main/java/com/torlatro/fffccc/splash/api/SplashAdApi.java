/*
 * Loads the full-screen ad for one city with a single GET to ApiUrls.fullScreenAdUrl. "pageSymbol"
 * and "areaSymbol" are fixed to "homePage" and "fullScreenAds", so only cityId changes between
 * calls, and the parsed SplashAdBean goes to the listener.
 */
package com.torlatro.fffccc.splash.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.splash.bean.SplashAdBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class SplashAdApi extends BaseApi implements ApiUrls{

    @Override
    public void cancel() {
        super.cancel();
    }

    public void getSplashAd(String cityId, NetworkManager.NetworkListener<SplashAdBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSymbol", "homePage");
        params.put("areaSymbol", "fullScreenAds");
        params.put("cityId", cityId);
        get(this, ApiUrls.fullScreenAdUrl, params, networkListener);
    }

    @Override
    protected String host() {
        return null;
    }
}
