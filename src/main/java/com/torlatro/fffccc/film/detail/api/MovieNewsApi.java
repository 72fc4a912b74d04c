/*
 * Requests one page of a movie's article list with a GET to movieArticleListUrl, sending the movie
 * id, page number, lastArticleId and type.
 */
package com.torlatro.fffccc.film.detail.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager.NetworkListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 影片详情 影片动态详情地址请求
 */

public class MovieNewsApi extends BaseApi implements ApiUrls {
    
    @Override
    protected String host() {
        return null;
    }
    
    public void getPagedArticleNews(String movieId, int pageNum, String lastArticleId, String type, NetworkListener<ArticleNewsListBean> listNetworkListener) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("movieId", movieId);
        // pageNum + "" turns the number into its decimal string, e.g. 3 becomes "3".
        parameters.put("pageIndex", pageNum + "");
        // lastArticleId is put as given, including null, which HashMap accepts as a value.
        parameters.put("lastArticleId", lastArticleId);
        parameters.put("type", type);
        get(this, movieArticleListUrl, parameters, listNetworkListener);
    }
}
