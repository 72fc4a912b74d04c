/*
 * Builds query parameters for four search requests: a mixed search plus film, cinema and actor
 * lists. Each request goes to BaseApi's get, together with its URL constant and a listener typed
 * with the bean that endpoint answers with. Each call creates its own HashMap, so requests share
 * no parameter state. The paged calls send pageIndex as a decimal string. cancel only delegates to
 * BaseApi.
 */
package com.torlatro.fffccc.home.search.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.home.search.bean.SearchAllActorBean;
import com.torlatro.fffccc.home.search.bean.SearchAllBean;
import com.torlatro.fffccc.home.search.bean.SearchAllCinemaBean;
import com.torlatro.fffccc.home.search.bean.SearchAllFilmBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;

public class SearchApi extends BaseApi implements ApiUrls {

    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 搜索首页
     */
    public void searchAll(String cityId, String keyWords, NetworkManager.NetworkListener<SearchAllBean> networkListener) {
        // HashMap accepts null values, so a null cityId or keyWords is put into the map as is;
        // what get does with it is left to BaseApi.
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("keyWords", keyWords);

        get(this,
                mixingSearchUrl,
                params,
                networkListener);
    }
    /**
     * 搜索影片列表
     */
    public void searchFilms(String cityId, String keyWords, int pageIndex,
                            NetworkManager.NetworkListener<SearchAllFilmBean> networkListener) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns pageIndex 2 into "2"; there is no range check, so 0 or negative
        // pages are sent unchanged.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("keyWords", keyWords);
        params.put("cityId", cityId);

        get(this,
                movieSearchUrl,
                params,
                networkListener);
    }

    /**
     * 搜索影院列表
     */
    public void searchCinemas(String cityId, String keyWords, int pageIndex,
                              NetworkManager.NetworkListener<SearchAllCinemaBean> networkListener) {
        // Sends the same keys as searchFilms and differs only in the URL and the response bean.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("keyWords", keyWords);
        params.put("cityId", cityId);

        get(this,
                merchantSearchUrl,
                params,
                networkListener);
    }

    /**
     * 搜索影人列表
     */
    public void searchActors(String keyWords, int pageIndex,
                             NetworkManager.NetworkListener<SearchAllActorBean> networkListener) {
        // Actor search takes no city, so this request carries only pageIndex and keyWords.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("keyWords", keyWords);

        get(this,
                personSearchUrl,
                params,
                networkListener);
    }

}
