/*
 * Drives the home screen's data loading. loadHomeData fetches the top section and the recommended
 * ad banner in parallel on IO threads and zips them into one result. On the main thread it pushes
 * both to HomeView, and if either one has data it requests the first page of articles.
 * loadArticles uses HomeApi's callback request, puts pinned articles ahead of common ones and
 * reports the outcome to the view, while firstLoad decides whether success is shown and whether a
 * failure toast appears. Each callback first checks isViewInvalid, and onDestroy cancels HomeApi
 * requests and disposes the zipped subscription.
 */
package com.torlatro.fffccc.home;

import android.arch.lifecycle.LifecycleOwner;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.Util;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.home.api.HomeApi;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.torlatro.fffccc.home.bean.ArticleListBean;
import com.torlatro.fffccc.home.bean.HomeAndBannerData;
import com.torlatro.fffccc.home.bean.HomeTopBean;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.dravenix.base.mvp.MvpBaseFragmentPresenter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HomePresenter extends MvpBaseFragmentPresenter<HomeView> {

    /**
     * Stays true until the first article response or failure. The first success calls showSuccess,
     * and the first failure skips the toast.
     */
    private boolean firstLoad = true;// 首次加载首页信息
    /**
     * Each successful response replaces this list; a response without common articles leaves it
     * empty.
     */
    List<ArticleBean> articles = new ArrayList<ArticleBean>();
    /**
     * Used both for the synchronous top and banner calls and for the callback-based article
     * request.
     */
    private HomeApi homeApi;
    /**
     * Keeps the top section from the most recent zipped result, which is then passed to
     * showHomeTop.
     */
    private HomeTopBean homeTopBean;
    /**
     * Holds the subscription from the latest loadHomeData call so onDestroy can dispose it.
     */
    private Disposable requestDisposable;

    public HomePresenter() {
        super();
        homeApi = new HomeApi();
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
    }
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
    }
    /**
     * Presenter生命周期
     */

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        // Stops HomeApi's callback requests, such as an article load in flight, so their listeners
        // stop firing after destruction.
        homeApi.cancel();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    /**
     * 获取首页信息
     */
    public void loadHomeData() {
        // Cancels HomeApi's outstanding requests before reloading, so an article page from an
        // earlier load is not delivered on top of the new one.
        homeApi.cancel();
        final String cityId = CityLocationHelper.getCityIdOrDefault();

        // zip waits until both sources have emitted before it builds a HomeAndBannerData. If
        // either callable throws, the error consumer runs instead, so one failed call fails the
        // whole load.
        requestDisposable = Observable.zip(loadHomeTop(cityId), loadCommendAd(cityId), new BiFunction<HomeTopBean, CommendAdBanner, HomeAndBannerData>() {
            @Override
            public HomeAndBannerData apply(HomeTopBean homeTopBean, CommendAdBanner commendAdBanner) throws Exception {
                return new HomeAndBannerData(homeTopBean, commendAdBanner);
            }
        }).subscribeOn(Schedulers.io())//在最先订阅
                .observeOn(AndroidSchedulers.mainThread())//后面的操作在主线程
                .subscribe(new Consumer<HomeAndBannerData>() {
                    @Override
                    public void accept(HomeAndBannerData data) throws Exception {
                        handleHomeData(data);
                    }

                    private void handleHomeData(HomeAndBannerData data) {
                        if (isViewInvalid()) {
                            return;
                        }
                        homeTopBean = data.getHomeTopBean();//首页信息
                        mView.showSuccess();//隐藏失败View
                        mView.showCommendAd(data.getCommendAdBanner());
                        mView.showHomeTop(homeTopBean);

                        // Shows the error state only when both parts are empty. Example: a banner
                        // with no data and a top section with data still goes to loadArticles(0,
                        // "", 1, 0).
                        if (!(data.getCommendAdBanner().hasBannerData() || homeTopBean.hasData())) {
                            mView.showError();
                        } else {
                            // These arguments request the first page: list type 0, empty version,
                            // page 1, and no previous article id.
                            loadArticles(0, "", 1, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleHomeError(throwable);
                    }

                    private void handleHomeError(Throwable e) {
                        if (isViewInvalid()) {
                            return;
                        }
                        // Loading is hidden explicitly only on this path; the success path relies
                        // on showSuccess instead.
                        mView.hideLoading();
                        mView.showError();
                    }
                });
    }

    private Observable<CommendAdBanner> loadCommendAd(final String cityId) {
        return Observable.fromCallable(new Callable<CommendAdBanner>() {
            @Override
            public CommendAdBanner call() throws Exception {
                return fetchCommendAd();
            }

            private CommendAdBanner fetchCommendAd() throws Exception {
                CommendAdBanner banner = homeApi.getCommendAdSync(cityId);
                // RxJava 2's fromCallable turns a null return into an error, so an empty banner is
                // substituted to keep a missing banner from failing the zip.
                if (banner == null) {
                    banner = new CommendAdBanner();
                }
                return banner;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<HomeTopBean> loadHomeTop(final String locationId) {
        return Observable.fromCallable(new Callable<HomeTopBean>() {
            @Override
            public HomeTopBean call() throws Exception {
                return fetchHomeTop();
            }

            private HomeTopBean fetchHomeTop() throws Exception {
                HomeTopBean homeTopBean = homeApi.getHomeTopSync(locationId);
                // The same null substitution as for the banner keeps a missing top section from
                // failing the zip.
                if (homeTopBean == null) {
                    homeTopBean = new HomeTopBean();
                }
                return homeTopBean;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Callers pass paging state straight through to HomeApi.getArticles. The result only replaces
     * the articles field when bizCode is 0.
     */
    public void loadArticles(int listType, String listVersion, int pageIndex, long lastArticleId) {
        homeApi.getArticles(listType, listVersion, pageIndex, lastArticleId, new NetworkManager.NetworkListener<ArticleListBean>() {
            @Override
            public void onSuccess(ArticleListBean result, String method) {
                handleArticles(result, method);
            }

            private void handleArticles(ArticleListBean articleListBean, String method) {
                if (isViewInvalid()) {
                    return;
                }
                int errCode = articleListBean.bizCode;
                // Treats bizCode 0 as success; any other code shows the article-list error without
                // touching articles.
                if (errCode == 0) {
                    articles = new ArrayList<ArticleBean>();
                    if (articleListBean.hasCommonList()) {//普通文章列表
                        articles.clear();
                        // articles now refers to the response's own commonArticleList, so the
                        // pinned insert below also changes the list held by articleListBean.
                        articles = articleListBean.commonArticleList;
                        if (articleListBean.hasTopList()) {//置顶文章列表
                            List<ArticleBean> topArticles = new ArrayList<>();
                            topArticles.clear();
                            // Example: pinned [A, B] and common [C, D] give [A, B, C, D], with A
                            // and B flagged by setShowTop(true).
                            for (int i = 0; i < articleListBean.topArticleList.size(); i++) {
                                ArticleBean articleBean = articleListBean.topArticleList.get(i);
                                articleBean.setShowTop(true);
                                topArticles.add(articleBean);
                            }
                            articles.addAll(0, topArticles);//插入置顶文章list到普通articles 头部
                        }
                    }
                    mView.showArticles(articleListBean, articles);

                    if (firstLoad) {
                        firstLoad = false;
                        mView.showSuccess();//隐藏错误页面
                    }
                } else {
                    mView.showArticleListError();
                }
            }

            @Override
            public void onFailure(NetworkException e, String method) {
                if (isViewInvalid()) {
                    return;
                }
                mView.showArticleListError();
                // The first failure only shows the list error, and later failures also show a
                // toast.
                if (firstLoad) {
                    firstLoad = false;
                } else {
                    MToastUtils.showShortToast(R.string.load_failure_toast_hint);
                }
            }
        });
    }

    private boolean isViewInvalid() {
        // Guards every callback: results are dropped when the current activity is finishing or the
        // view has been detached.
        return Util.isFinishing(App.getInstance().getCurrentActivity()) || mView == null;

    }
}
