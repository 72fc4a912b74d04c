/*
 * Sends the prevue-video GET requests to cinemaApiBase and records each request's tag so cancelAll
 * can cancel them together. Both request methods store the tag before sending, and results go to
 * the passed NetworkListener.
 */
package com.torlatro.fffccc.video.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.torlatro.fffccc.video.bean.PrevueVideoTypeBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrevueApi extends BaseApi implements ApiUrls {

    /**
     * A tag is appended on every request, so a reused tag appears several times until cancelAll
     * empties the list.
     */
    private List<Object> requestTags = new ArrayList<>();

    @Override
    protected String host() {
        return cinemaApiBase;
    }

    private void addTag(Object tag) {
        requestTags.add(tag);
    }

    @Override
    public void cancel(Object tag) {
        super.cancel(tag);
    }

    public void cancelRequest(Object tag) {
        cancel(tag);
    }

    public void cancelAll() {
        if (requestTags != null) {
            // Each stored tag is cancelled, then the list is cleared; cancelRequest alone leaves
            // its tag in the list.
            for (Object tag : requestTags) {
                cancel(tag);
            }
            requestTags.clear();
        }
    }

    public void requestVideoList(String tag, long movieId, int pageIndex, String prevueType, NetworkManager.NetworkListener<PrevueVideoBean> listener) {
        addTag(tag);
        Map<String, String> params = new HashMap<>();
        params.put("movieId", String.valueOf(movieId));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("prevueType", prevueType);
        get(tag, "/movie/videoList.api", params, listener);
    }

    public void requestVideoTypes(String tag, String movieId, NetworkManager.NetworkListener<PrevueVideoTypeBean> listener) {
        addTag(tag);
        Map<String, String> params = new HashMap<>();
        // movieId is already a String here; String.valueOf turns a null id into the text "null".
        params.put("movieId", String.valueOf(movieId));
        get(tag, "/movie/video_type.api", params, listener);
    }
}
