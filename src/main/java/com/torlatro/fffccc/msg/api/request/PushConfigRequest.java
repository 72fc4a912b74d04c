/*
 * Sends a GET with an empty parameter map to the push-config path under ApiUrls.userApiBase, and
 * passes the parsed PushConfigBean or the failure to the caller's listener.
 */
package com.torlatro.fffccc.msg.api.request;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.msg.domain.PushConfigBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;

/**
 * Reads the signed-in user's push settings.
 */
public class PushConfigRequest extends BaseApi {

    public static final String PUSH_CONFIG_PATH = "/msg/push_config.api";

    public void requestConfig(NetworkManager.NetworkListener<PushConfigBean> listener) {
        get(this, ApiUrls.userApiBase + PUSH_CONFIG_PATH, new HashMap<String, String>(), listener);
    }

    @Override
    protected String host() {
        // Returns null; requestConfig already passes a complete URL.
        return null;
    }
}
