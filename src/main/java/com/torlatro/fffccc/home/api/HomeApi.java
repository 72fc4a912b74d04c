/*
 * Builds query maps for the home-screen endpoints and hands them to BaseApi. The get methods
 * deliver results through a NetworkListener. The Sync methods instead return the parsed bean to
 * the caller, which is why HomePresenter wraps them in fromCallable on an IO scheduler. Endpoint
 * constants come from ApiUrls, and the banner path is written inline.
 */
package com.torlatro.fffccc.home.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.home.bean.ArticleListBean;
import com.torlatro.fffccc.home.bean.HomeTopBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class HomeApi extends BaseApi implements ApiUrls {
    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 获取首页信息
     */
    public void getHomeTop(String locationId, NetworkManager.NetworkListener<HomeTopBean> listener) {
        // Sized for the single locationId entry.
        Map<String, String> params = new HashMap<>(1);
        params.put("locationId", locationId);
        get(this, contentIndexUrl, params, listener);
    }

    /**
     * 获取文章列表,通过时间戳
     */
    public void getArticlesByStamp(String pageStamp, NetworkManager.NetworkListener<ArticleListBean> listener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("pageStamp", pageStamp);
        get(this, articleListUrl, params, listener);
    }

    /**
     * @param listType       列表类型
     * @param listVersion    列表版本
     * @param pageIndex      页码
     * @param lastArticleId  上次加载的最后一篇文章的id
     * @param listener       监听接口
     */
    public void getArticles(int listType, String listVersion, int pageIndex, long lastArticleId, NetworkManager.NetworkListener<ArticleListBean> listener) {
        // Every value is sent as a string, with numbers converted by concatenation; the first page
        // from HomePresenter sends an empty listVersion.
        Map<String, String> params = new HashMap<>();
        params.put("listType", listType + "");
        params.put("listVersion", listVersion);
        params.put("pageIndex", pageIndex + "");
        // Example: lastArticleId = 0 is sent as "0".
        params.put("lastArticleId", lastArticleId + "");
        get(this, articleListUrl, params, listener);
    }


    /**
     * 获取推荐广告数据
     */
    public void getCommendAd(String cityId, NetworkManager.NetworkListener<CommendAdBanner> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        // getCommendAd and getCommendAdSync send the same three parameters, so both request the
        // same banner area.
        params.put("pageSymbol", "homePage");
        params.put("areaSymbol", "homePageBanner1902");
        get(this, "/commend/adv_banner.api", params, listener);
    }

    /**
     * Returns the parsed banner or whatever syncGet yields; HomePresenter replaces a null result
     * with an empty banner.
     */
    public CommendAdBanner getCommendAdSync(String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("pageSymbol", "homePage");
        params.put("areaSymbol", "homePageBanner1902");
        return syncGet("/commend/adv_banner.api", params, CommendAdBanner.class);
    }

    /**
     * Sends the same request as getHomeTop but returns the result directly; HomePresenter
     * substitutes an empty bean for null.
     */
    public HomeTopBean getHomeTopSync(String locationId) {
        Map<String, String> params = new HashMap<>(1);
        params.put("locationId", locationId);
        return syncGet(contentIndexUrl, params, HomeTopBean.class);
    }
}
