package com.torlatro.fffccc.api2;

import com.torlatro.fffccc.api.ApiUrls;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

/**
 * Request wrapper for the confirm-order call; every request goes to ApiUrls.logUrl.
 */
public class ConfirmOrderApi extends BaseApi {

    /**
     * The url argument is passed to postJson as its third argument, after ApiUrls.logUrl.
     */
    public void postConfirmOrder(Object url, com.dravenix.base.network.NetworkManager.NetworkListener<String> networkListener) {
        postJson(this, ApiUrls.logUrl, url, null, null, networkListener);
    }

    @Override
    protected String host() {
        return null;
    }
}
