/*
 * Fetches share details for a movie or an article with one GET each. Every method builds a
 * single-entry String map (movieId or articleId) and passes it to BaseApi.get with a URL from
 * ApiUrls. In both cases the reply reaches a listener typed to ShareMovieBean. Only the article
 * call passes a cache time.
 */
package com.torlatro.fffccc.share.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.share.bean.ShareMovieBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class ShareMovieApi extends BaseApi {

    @Override
    public void cancel() {
        super.cancel();
    }

    public void getShareMovie(String movieId, NetworkManager.NetworkListener<ShareMovieBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("movieId", movieId);
        get(this, ApiUrls.shareMovieDetailUrl, params, networkListener);
    }

    /**
     * cacheTimeMillis is how long get() may answer the same request from its cache. params holds
     * only "articleId".
     */
    public void getShareArticle(String articleId, long cacheTimeMillis, NetworkManager.NetworkListener<ShareMovieBean> networkListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("articleId", articleId);

        get(this, ApiUrls.articleShareDetailUrl, params, cacheTimeMillis, networkListener);
    }

    @Override
    protected String host() {
        return null;
    }
}
