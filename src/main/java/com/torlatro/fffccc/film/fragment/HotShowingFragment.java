/*
 * Lists now-showing movies with pull-to-refresh, building on BaseShowingFragment for the loading
 * and error states and for the banner header. initDatas shows the loading state and starts both
 * loads. onHotShowingLoaded either replaces the movie list or shows the empty view, and
 * onHotShowingFailed shows the error page and a toast. A pull reloads only the hot-showing data.
 * Child taps on a row open the film detail, a trailer list or the showtime page, depending on
 * which view was tapped, and resume and pause mark the page start and end with TCAgent.
 */
package com.torlatro.fffccc.film.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.app.film.adapter.HotShowingAdapter;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.api2.StatEvents;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.HotMovieBean;
import com.torlatro.fffccc.film.bean.HotShowingBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Now-showing movie list with pull-to-refresh.
 */
public class HotShowingFragment extends BaseShowingFragment implements BaseQuickAdapter.OnItemChildClickListener,
        OnRefreshListener {

    @BindView(R.id.fragment_hot_showing_movie_rv)
    RecyclerView mMovieRv;
    @BindView(R.id.fragment_hot_empty)
    LinearLayout mEmpty;
    @BindView(R.id.fragment_hot_showing_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.fragment_hot_showing_srl)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    private HotShowingAdapter movieAdapter;
    private List<HotMovieBean> movies = new ArrayList<>();
    private FilmApi helper;

    /**
     * Jump to the top
     */
    public void scrollToTop() {
        // The null check covers calls made before initView binds the views or after they are
        // unbound.
        if (mMovieRv != null && CollectionUtils.isNotEmpty(movies)) {
            mMovieRv.scrollToPosition(0);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_showing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Only pull-to-refresh is used; there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mMovieRv.setLayoutManager(new LinearLayoutManager(getContext()));
        movieAdapter = new HotShowingAdapter(movies);
        mMovieRv.setAdapter(movieAdapter);
        helper = new FilmApi();
        pageId = "onShowList";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        showLoading();

        loadHotShowing();
        loadMovieList("onShowList");

    }

    @Override
    protected void initListener() {
        movieAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onNetReload(View v) {
        // Retrying reruns the whole initial load, including the loading state.
        initDatas();
    }

    @OnClick(R.id.layout_the_city_not_seating)
    @Optional
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_the_city_not_seating:
                JumpHelper.startCityChangeActivityForResult(mActivity, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setBannerVisible(boolean visible) {
        super.setBannerVisible(visible);
        // The attention section of the base header is always hidden here; the count check keeps
        // repeated calls from stacking duplicate banner headers.
        attentionTextView.setVisibility(View.GONE);
        attentionRecyclerView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        if (!visible) {
            movieAdapter.removeAllHeaderView();
            return;
        }
        if (movieAdapter.getHeaderLayoutCount() == 0) {
            movieAdapter.addHeaderView(headerView);
        }


    }

    @Override
    protected void onHotShowingLoaded(HotShowingBean data) {
        super.onHotShowingLoaded(data);
        // Skips UI updates once the activity is finishing; the refresh-layout null check covers
        // callbacks that arrive after unbind.
        if (isActivityFinishing())
            return;
        if (null != mRefreshLayout)
            mRefreshLayout.finishRefresh();
        showSuccess();
        if (data != null && !CollectionUtils.isEmpty(data.getHotMovie())) {
            mEmpty.setVisibility(View.GONE);
            // The list given to the adapter is cleared and the adapter notified before addData
            // appends the new movies, so a refresh replaces the rows rather than adding to them.
            if (!CollectionUtils.isEmpty(movies))
                movies.clear();
            movieAdapter.notifyDataSetChanged();
            movieAdapter.addData((Collection) data.getHotMovie());
            mMovieRv.scrollToPosition(0);

        } else {
            // Null data or an empty movie list only shows the empty view; rows already in the list
            // are left in place.
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onHotShowingFailed(NetworkException<HotShowingBean> e, String errType) {
        super.onHotShowingFailed(e, errType);
        showError();
        MToastUtils.showShortToast(errType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadHotShowing();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as an index into the movies list.
        HotMovieBean movieBean = movies.get(position);
        switch (view.getId()) {
            case R.id.view_click:
            case R.id.adapter_hot_showing_movie_middle_rl:
            case R.id.adapter_hot_showing_movie_want_see_tv:
            case R.id.adapter_hot_showing_movie_the_lead_tv:
            case R.id.adapter_hot_showing_movie_name_tv:
            case R.id.adapter_hot_showing_movie_version_tv:
            case R.id.adapter_hot_showing_movie_label_tv:
                JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(movieBean.getMovieId()), buildDefaultPageBean().toString());
                break;
            case R.id.adapter_hot_showing_cover_iv:
                // The cover opens the trailer list only when the movie has video; otherwise it
                // falls back to the detail page.
                if (movieBean.isVideo()) {
                    JumpHelper.startPrevueVideoListActivity(mActivity, movieBean.getMovieId(), movieBean.getNameCN(), buildDefaultPageBean().toString());
                } else {
                    JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(movieBean.getMovieId()), buildDefaultPageBean().toString());
                }
                break;
            case R.id.adapter_hot_showing_movie_buy_ticket_tv:
                // Passes an empty string and 0 for the two arguments between the movie name and
                // the page bean.
                JumpHelper.startMovieShowtimeActivity(getActivity(), String.valueOf(movieBean.getMovieId()), movieBean.getNameCN(), "", 0, buildDefaultPageBean().toString());
                break;
            default:
                break;


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), "onShowList");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getContext(), "onShowList");

    }



    @Override
    public void onBannerClick(AdInfo adInfo) {
        super.onBannerClick(adInfo);
        // A banner click also sends a tracking event that carries the ad's applink data.
        StatEvents.trackEvent(mActivity, "\u6b63\u5728\u70ed\u6620_banner\u70b9\u51fb_Android", "applinkData", adInfo.getApplinkData());
    }
}
