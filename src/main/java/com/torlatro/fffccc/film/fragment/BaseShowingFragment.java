/*
 * A base for the film list screens builds a header holding an ad banner and an attention list. It
 * loads banner ads, films now showing and films coming soon for cityId through FilmApi, and passes
 * each result to an empty protected hook for a subclass to fill. initView creates the api, so the
 * load methods work only after it has run. A city change arrives in two steps: the EventBus
 * subscriber only records it, and onCityChanged applies it by switching cityId, notifying the
 * listener and reloading both film lists.
 */
package com.torlatro.fffccc.film.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseFragment;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.fffccc.common.utils.Util;
import com.torlatro.fffccc.common.widget.BannerLayout;
import com.torlatro.fffccc.film.CityChangedListener;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.film.bean.HotShowingBean;
import com.torlatro.fffccc.film.bean.IncomingBean;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.event.entity.CityChangedEvent;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseShowingFragment extends BaseFragment implements BannerLayout.BannerClickListener {


    protected String cityId;

    private FilmApi api;
    protected BannerLayout bannerLayout;
    protected TextView attentionTextView;
    protected RecyclerView attentionRecyclerView;
    protected View headerView;
    protected View lineView;

    /**
     * cityId starts as the located or default city when the fragment is constructed and changes
     * only in onCityChanged.
     */
    public BaseShowingFragment() {
        cityId = CityLocationHelper.getCityIdOrDefault();
    }

    private List<AdInfo> adBanners = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        api = new FilmApi();

        // The header is inflated with no parent; its parts are kept in protected fields for
        // subclasses to use.
        headerView = View.inflate(getContext(), R.layout.frag_being_showing_header, null);
        bannerLayout = headerView.findViewById(R.id.frag_being_showing_ad_iv);
        attentionTextView = headerView.findViewById(R.id.frag_being_showing_attention_tv);
        attentionRecyclerView = headerView.findViewById(R.id.frag_being_showing_attention_rv);
        lineView = headerView.findViewById(R.id.frag_being_showing_line_view);
        bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
        // The banner height is 180/750 of the screen width, multiplied before dividing so integer
        // division loses under one pixel: a 1080 px screen gives 1080 * 180 / 750 = 259. Though
        // named reqWidth, the value is applied as the height.
        int reqWidth = MScreenUtils.getScreenWidth() * 180 / 750;
        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        params.height = reqWidth;
        bannerLayout.setLayoutParams(params);

        bannerLayout.setOnPagerClickListener(this);

    }

    @Override
    public void onBannerClick(AdInfo adInfo) {

        // Routing goes through the ad's app link with the host activity as context.
        SchemeRouter.routeUrl(mActivity, adInfo.getApplinkData());

    }

    private CityChangedListener cityChangeListener;

    public void setCityChangeListener(CityChangedListener listener) {

        this.cityChangeListener = listener;
    }

    /**
     * 获取影片列表banner广告
     */
    protected void loadMovieList(String searchTime) {
        api.getCommendBanners(cityId, "movieList", searchTime, 0, new NetworkManager.NetworkListener<CommendAdBanner>() {

            public void handleCommendBanners(CommendAdBanner commendAdBanner, String showDate) {
                // A non-empty ad list shows the banner and replaces the banner data; a null
                // response, an empty list or a failure hides it through setBannerVisible.
                if (commendAdBanner != null && !CollectionUtils.isEmpty(commendAdBanner.getAdvertisementList())) {
                    setBannerVisible(true);

                    // Clearing before addAll makes each response replace the previous ads rather
                    // than add to them.
                    if (CollectionUtils.isNotEmpty(adBanners)) {
                        adBanners.clear();
                    }
                    adBanners.addAll(commendAdBanner.getAdvertisementList());
                    bannerLayout.setDatasForCinema(adBanners);
                } else {
                    setBannerVisible(false);
                }

            }

            @Override
            public void onFailure(NetworkException<CommendAdBanner> e, String showDate) {
                setBannerVisible(false);

            }

            @Override
            public void onSuccess(CommendAdBanner commendAdBanner, String showDate) {
                handleCommendBanners(commendAdBanner, showDate);
            }
        });
    }

    /**
     * Empty hook: a subclass decides how the banner is shown or hidden.
     */
    protected void setBannerVisible(boolean bannerVisible) {

    }

    /**
     * 获取热门影片
     */
    protected void loadHotShowing() {
        api.getHotShowing(cityId, new NetworkManager.NetworkListener<HotShowingBean>() {

            public void handleHotShowing(HotShowingBean hotShowingBean, String showDate) {
                // Both callbacks return early while the app's current activity is finishing, so
                // the hooks are not called for a closing screen.
                if (isActivityFinishing()) {
                    return;
                }
                onHotShowingLoaded(hotShowingBean);
            }

            @Override
            public void onSuccess(HotShowingBean hotShowingBean, String showDate) {
                handleHotShowing(hotShowingBean, showDate);
            }

            @Override
            public void onFailure(NetworkException<HotShowingBean> e, String showDate) {
                if (isActivityFinishing()) {
                    return;
                }
                onHotShowingFailed(e, showDate);
            }


        });
    }


    /**
     * 获取即将上映
     */
    protected void loadIncoming() {
        api.getComingShowing(cityId, new NetworkManager.NetworkListener<IncomingBean>() {
            public void handleIncoming(IncomingBean incomingBean, String showDate) {
                // Same finishing check as in loadHotShowing, on both success and failure.
                if (isActivityFinishing()) {
                    return;
                }
                onIncomingLoaded(incomingBean);
            }

            @Override
            public void onSuccess(IncomingBean incomingBean, String showDate) {
                handleIncoming(incomingBean, showDate);
            }

            @Override
            public void onFailure(NetworkException<IncomingBean> e, String showDate) {
                if (isActivityFinishing()) {
                    return;
                }
                onIncomingFailed(e, showDate);

            }
        });
    }

    /**
     * Empty hooks that a subclass overrides to show each list or its failure; they run only when
     * the current activity is not finishing.
     */
    protected void onHotShowingFailed(NetworkException<HotShowingBean> e, String showDate) {

    }

    protected void onIncomingFailed(NetworkException<IncomingBean> e, String showDate) {

    }

    protected void onIncomingLoaded(IncomingBean incomingBean) {

    }

    protected void onHotShowingLoaded(HotShowingBean hotShowingBean) {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected boolean isStartEventBus() {
        // Returning true lets this fragment take part in EventBus so that onChangedCityEvent below
        // can receive city changes.
        return true;
    }

    public CityChangedEvent cityChangedEvent;
    public boolean cityChanged;

    /**
     * Runs on the main thread and only stores the event with cityChanged set; nothing is reloaded
     * until onCityChanged is called with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedCityEvent(CityChangedEvent cityChangedEvent) {
        cityChanged = true;
        this.cityChangedEvent = cityChangedEvent;
    }

    /**
     * 判断当前Activity是否被finish或者正在finish的状态
     *
     * @return true 当前Activity正在finish或者已经finish
     * false 当前Activity没有被finish
     */
    boolean isActivityFinishing() {
        // Util.isFinishing is given the app-wide current activity from App.
        return Util.isFinishing(App.getInstance().getCurrentActivity());
    }

    public void onCityChanged(CityChangedEvent cityChangedEvent) {
        // cityId is set first because the two loads below read it for their requests; the banner
        // is not reloaded here.
        cityId = cityChangedEvent.newCityId;
        if (cityChangeListener != null) {
            cityChangeListener.onCityChanged(cityChangedEvent);
        }
        // showLoading runs before both requests start; each reply goes to its own hook.
        showLoading();
        loadHotShowing();
        loadIncoming();
    }

}
