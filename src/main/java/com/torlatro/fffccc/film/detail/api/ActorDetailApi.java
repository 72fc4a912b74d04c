/*
 * Builds query parameters for two GET requests, one for a person's detail and one for a movie's
 * article news. It hands them to the BaseApi get method along with the caller's listener.
 */
package com.torlatro.fffccc.film.detail.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.film.detail.bean.ActorDetailBean;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.network.NetworkManager.NetworkListener;

import java.util.HashMap;
import java.util.Map;

public class ActorDetailApi extends BaseApi implements ApiUrls {
    
    /**
     * 获取影人详情数据
     */
    public void getActorDetail(String actorId, NetworkListener<ActorDetailBean> networkListener) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("peopleId", actorId);
        // cityId is added to every detail request and is read from CityLocationHelper at call
        // time.
        parameters.put("cityId", CityLocationHelper.getCityIdOrDefault());
        get(this, cinemaApiBase + "/movie/movie_people_detail.api", parameters, networkListener);
    }
    
    /**
     * 获取影人动态数据
     */
    public void getMovieNews(String movieId, String type, NetworkManager.NetworkListener<ArticleNewsListBean> listNetworkListener) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("movieId", movieId);
        // Uses the same url and parameters as FilmDetailApi.getArticleNews, so both return an
        // ArticleNewsListBean for a movie id and type.
        parameters.put("type", type);
        get(this, movieFixedArticleUrl, parameters, listNetworkListener);
    }
    
    @Override
    protected String host() {
        return null;
    }
}
