/*
 * Callbacks the presenter uses to push the home top section, ad banner and article list, and to
 * switch the screen between loading, success, empty and error states.
 */
package com.torlatro.fffccc.home;

import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.torlatro.fffccc.home.bean.ArticleListBean;
import com.torlatro.fffccc.home.bean.HomeTopBean;

import java.util.List;

public interface HomeView {
    //首页顶部数据
    void showHomeTop(HomeTopBean homeTopBean);

    //首页推荐数据
    void showCommendAd(CommendAdBanner commendAdBanner);

    //首页文章列表数据
    void showArticles(ArticleListBean articleListBean, List<ArticleBean> articles);

    //首页文章列表数据失败页面
    void showArticleListError();

    void showEmpty();

    void showError();

    void showLoading();

    void hideLoading();
    void showSuccess();
}
