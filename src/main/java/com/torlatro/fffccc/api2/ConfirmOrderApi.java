/*
 * Sends a confirm-order payload as a JSON POST to the shared log URL through BaseApi's postJson
 * helper, handing the string response to the caller's NetworkListener.
 */
package com.torlatro.fffccc.api2;

import com.torlatro.fffccc.api.ApiUrls;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

public class ConfirmOrderApi extends BaseApi {

    /**
     * Posts body to ApiUrls.logUrl as the JSON request body.
     */
    public void postConfirmOrder(Object body, com.dravenix.base.network.NetworkManager.NetworkListener<String> networkListener) {
        postJson(this, ApiUrls.logUrl, body, null, null, networkListener);
    }

    @Override
    protected String host() {
        return null;
    }
}
