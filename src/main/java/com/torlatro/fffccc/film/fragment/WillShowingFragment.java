/*
 * Shows the coming-soon film screen: a horizontal row of attention items above a vertical movie
 * list grouped under pinned date headers, with an empty view and pull-to-refresh. Data arrives
 * through the base class: initDatas and onRefresh call loadIncoming, whose result reaches
 * onIncomingLoaded and then showContent, which rebuilds both lists from the IncomingBean. When a
 * user is logged in, fillMovieList first fetches that user's want-to-see films so their ids can be
 * handed to the movie adapter before rows are added. Row clicks open showtimes, trailers or
 * details, or toggle want-to-see through updateWantSee; a toggle tried while logged out sets
 * pendingLogin and is retried by onLogin after a LoginEvent.
 */
package com.torlatro.fffccc.film.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.api2.StatEvents;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.app.film.adapter.IncomingAttentionAdapter;
import com.torlatro.app.film.adapter.IncomingShowingAdapter;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.IncomingAttentionBean;
import com.torlatro.fffccc.film.bean.IncomingBean;
import com.torlatro.fffccc.film.bean.IncomingMoviesBean;
import com.torlatro.fffccc.film.bean.WannaBean;
import com.torlatro.fffccc.film.entitiy.PinnedHeaderEntity;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.mine.bean.WantHadSeeFilmBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 即将上映界面
 */
public class WillShowingFragment extends BaseShowingFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    Unbinder unbinder;
    private FilmApi filmApi;
    private UserApi wantSeeApi;
    @BindView(R.id.frag_being_showing_movie_rv)
    RecyclerView mMovieRv;
    @BindView(R.id.fragment_being_show_empty)
    LinearLayout mEmpty;
    @BindView(R.id.fragment_being_showing_srl)
    SmartRefreshLayout mRreshLayout;
    private IncomingShowingAdapter movieAdapter; //对应电影列表的adapter
    private List<PinnedHeaderEntity<IncomingMoviesBean.IncomingMovieBean>> movieList = new ArrayList<>();
    private IncomingAttentionAdapter attentionAdapter; //对应类似头部关注列表的adapter
    private List<IncomingAttentionBean> attentionList = new ArrayList<>();
    private List<Long> wantSeeIds = new ArrayList<>();      //用来存放已想的影片id
    /**
     * Last non-empty response accepted by showContent; fillMovieList reads its groups from here,
     * including inside the asynchronous want-to-see callback.
     */
    private IncomingBean incomingBean;
    private int pendingPosition;
    private boolean pendingLogin;      //记录对电影列表的标记，是否需要登录返回时的操作
    private IncomingMoviesBean.IncomingMovieBean selectedMovie;     //选中的条目

    @Optional
    @OnClick({R.id.layout_the_city_not_seating})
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
    protected int getLayoutId() {
        return R.layout.fragment_being_showing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Must run before the lines below, because mMovieRv, mEmpty and mRreshLayout stay unset
        // until ButterKnife.bind fills them.
        unbinder = ButterKnife.bind(this, view);

        // Only pull-to-refresh is enabled; each refresh reloads the whole data set instead of
        // paging.
        mRreshLayout.setEnableLoadMore(false);
        mRreshLayout.setOnRefreshListener(this);

        //关注列表recyclerView
        attentionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        attentionAdapter = new IncomingAttentionAdapter(attentionList);
        attentionRecyclerView.setAdapter(attentionAdapter);

        filmApi = new FilmApi();
        wantSeeApi = new UserApi();

        //即将上映电影列表
        movieAdapter = new IncomingShowingAdapter(movieList);
        mMovieRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The 1 given to the builder is the same type number fillMovieList gives the date header
        // entities.
        mMovieRv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).disableHeaderClick(false).create());
        mMovieRv.setAdapter(movieAdapter);

        // Same name as the page reported to TCAgent in onResume and onPause.
        pageId = "willShowList";
    }

    /**
     * Does nothing before the views are bound or while the movie list is empty.
     */
    public void scrollToTop() {
        if (mMovieRv != null && CollectionUtils.isNotEmpty(movieList)) {
            mMovieRv.scrollToPosition(0);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Shows the loading state, then starts both base-class requests; the incoming result
        // arrives later in onIncomingLoaded or onIncomingFailed.
        showLoading();
        loadIncoming();
        loadMovieList("willShowList");
    }

    @Override
    protected void initListener() {
        // Must run after initView, where both adapters are created; movie rows report child-view
        // clicks, attention items report whole-item clicks.
        movieAdapter.setOnItemChildClickListener(this);
        attentionAdapter.setOnItemClickListener(this);
    }

    /**
     * 得到即将上映信息回调
     */
    @Override
    protected void onIncomingLoaded(IncomingBean bean) {
        super.onIncomingLoaded(bean);
        showContent(bean);
    }

    @Override
    protected void onIncomingFailed(NetworkException<IncomingBean> exception, String headTip) {
        // Shows the server's tip text and switches to the error state; both lists keep whatever
        // they last held.
        super.onIncomingFailed(exception, headTip);
        MToastUtils.showShortToast(headTip);
        showError();
    }

    @Override
    protected void setBannerVisible(boolean visible) {
        super.setBannerVisible(visible);
        // Hiding removes every header view; showing adds headerView only when the adapter has
        // none, so repeated calls never stack two copies.
        if (!visible) {
            movieAdapter.removeAllHeaderView();
        } else if (movieAdapter.getHeaderLayoutCount() == 0) {
            movieAdapter.addHeaderView(headerView);
        }
    }

    /**
     * Stops the refresh animation, then either shows the empty view or rebuilds the attention row
     * and movie list. A null bean, or one with no incoming movies, leaves both lists as they were
     * even when attentions are present.
     */
    private void showContent(IncomingBean incomingBean) {
        showSuccess();
        mRreshLayout.finishRefresh();
        if (incomingBean == null || CollectionUtils.isEmpty(incomingBean.getIncomingMovie())) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
            // Stored before fillMovieList runs, because that method reads the groups from this
            // field, not from the parameter.
            this.incomingBean = incomingBean;
            if (!CollectionUtils.isEmpty(incomingBean.getAttention())) {
                // Old entries are cleared and the adapter notified before the new ones are
                // appended one by one, so a refresh replaces the row instead of extending it.
                if (!CollectionUtils.isEmpty(attentionList)) {
                    attentionList.clear();
                    attentionAdapter.notifyDataSetChanged();
                }
                for (IncomingAttentionBean attention : incomingBean.getAttention()) {
                    attentionAdapter.addData(attention);
                }
                attentionTextView.setVisibility(View.VISIBLE);
                attentionRecyclerView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                // Returns the movie list to its top whenever the attention row is shown.
                mMovieRv.scrollToPosition(0);
            } else {
                //当没有关注时隐藏区域
                attentionTextView.setVisibility(View.GONE);
                attentionRecyclerView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
            if (!CollectionUtils.isEmpty(incomingBean.getIncomingMovie())) {
                fillMovieList();
            }
        }
    }

    /**
     * 加载电影列表
     */
    private void fillMovieList() {
        // Flattens the groups into one list: each date group becomes a type 1 header entity
        // followed by one type 2 entity per movie. For groups [A: m1, m2] and [B: m3] the list
        // reads header A, m1, m2, header B, m3 at positions 0 to 4.
        if (!CollectionUtils.isEmpty(movieList)) {
            movieList.clear();
            movieAdapter.notifyDataSetChanged();
        }

        // When logged in, rows are added only after the want-to-see request returns, on success or
        // failure, so the list stays empty until then; logged-out users get the rows at once.
        if (UserManager.isLoggedIn()) {
            // 同步已想信息, 标记电影列表内"想看"电影的状态
            wantSeeApi.getWantToSeeFilms(1, 100, new NetworkManager.NetworkListener<WantHadSeeFilmBean>() {
                @Override
                public void onSuccess(WantHadSeeFilmBean result, String headTip) {
                    // Ids from any earlier load are dropped so the list reflects only this
                    // response.
                    if (!CollectionUtils.isEmpty(wantSeeIds)) {
                        wantSeeIds.clear();
                    }
                    if (result != null && !CollectionUtils.isEmpty(result.movie)) {
                        for (int i = 0; i < result.movie.size(); i++) {
                            // Stored as Long, the same type updateWantSee uses when it adds and
                            // removes ids.
                            wantSeeIds.add(Long.valueOf(result.movie.get(i).movieId));
                        }
                        movieAdapter.setWantSeeIds(wantSeeIds);
                    }
                    for (IncomingMoviesBean moviesBean : incomingBean.getIncomingMovie()) {
                        movieAdapter.addData(new PinnedHeaderEntity(null, 1, moviesBean.getDate()));
                        // With no want-to-see movies the group is built through addMovieSection;
                        // otherwise rows are added directly, keeping the ids set above.
                        if (result == null || CollectionUtils.isEmpty(result.movie)) {
                            addMovieSection(moviesBean);
                        } else {
                            for (IncomingMoviesBean.IncomingMovieBean incomingMovieBean : moviesBean.getIncomingMovie()) {
                                movieAdapter
                                        .addData(new PinnedHeaderEntity(incomingMovieBean, 2, moviesBean.getDate()));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(NetworkException e, String headTip) {
                    // The rows are still built on failure, so a failed want-to-see request does
                    // not leave the list empty.
                    for (IncomingMoviesBean moviesBean : incomingBean.getIncomingMovie()) {
                        movieAdapter.addData(new PinnedHeaderEntity(null, 1, moviesBean.getDate()));
                        addMovieSection(moviesBean);
                    }
                }
            });
        } else {
            for (IncomingMoviesBean moviesBean : incomingBean.getIncomingMovie()) {
                movieAdapter.addData(new PinnedHeaderEntity(null, 1, moviesBean.getDate()));
                addMovieSection(moviesBean);
            }
        }
    }

    /**
     * Appends one type 2 entity per movie of a single date group, emptying wantSeeIds and passing
     * it to the adapter before each row.
     */
    private void addMovieSection(IncomingMoviesBean moviesBean) {
        for (IncomingMoviesBean.IncomingMovieBean incomingMovie : moviesBean.getIncomingMovie()) {
            wantSeeIds.clear();
            movieAdapter.setWantSeeIds(wantSeeIds);
            PinnedHeaderEntity entity = new PinnedHeaderEntity(incomingMovie, 2, moviesBean.getDate());
            movieAdapter.addData(entity);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes attentionList directly; the movie id is passed on as a string together
        // with the source page.
        int movieId = attentionList.get(position).getMovieId();
        JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(movieId), getSourcePage().toString());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used as an index into movieList; getData gives the movie of a type 2 entity,
        // while header entities were built with null data.
        selectedMovie = movieList.get(position).getData();
        switch (view.getId()) {
            case R.id.adapter_incoming_showing_movie_buy_ticket_tv: {
                // A movie with tickets opens the showtime screen; otherwise the button toggles
                // want-to-see, or sends a logged-out user to login first.
                if (selectedMovie.isTicket()) {
                    JumpHelper.startMovieShowtimeActivity(getActivity(),
                            String.valueOf(selectedMovie.getMovieId()), selectedMovie.getNameCN(), "", 0, getSourcePage().toString());
                } else {
                    if (UserManager.isLoggedIn()) {
                        // A want-see status of 1 sends status 1 to updateWantSee; any other value
                        // sends 2.
                        if (selectedMovie.getWantSeeStatus() == 1) {
                            updateWantSee(selectedMovie, 1);
                        } else {
                            updateWantSee(selectedMovie, 2);
                        }
                    } else {
                        // Remembered so onLogin can retry once the LoginEvent arrives;
                        // selectedMovie keeps the movie to retry.
                        pendingLogin = true;
                        JumpHelper.startLoginActivity(getActivity(), getSourcePage().toString());
                    }
                }
            }
            break;
            case R.id.adapter_incoming_showing_cover_iv: {
                // The cover opens the trailer list when the movie has video, and the detail page
                // otherwise.
                if (selectedMovie.isVideo()) {
                    JumpHelper.startPrevueVideoListActivity(mActivity, selectedMovie.getMovieId(), selectedMovie.getNameCN(), getSourcePage().toString());
                } else {
                    JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(selectedMovie.getMovieId()), getSourcePage().toString());
                }
            }
            break;
            case R.id.adapter_incoming_showing_middle_ll:
                JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(selectedMovie.getMovieId()), getSourcePage().toString());
                break;
        }
    }

    /**
     * Sends the new status for one movie and, on a true result, updates the local ids: status 1
     * adds the id with a confirmation toast, status 2 removes it. Any other status changes no ids
     * but still redraws the adapter.
     */
    private void updateWantSee(final IncomingMoviesBean.IncomingMovieBean movieBean, final int status) {
        if (movieBean == null) {
            return;
        }
        wantSeeApi.setWannaWatch(movieBean.getMovieId(), status, new NetworkManager.NetworkListener<WannaBean>() {
            @Override
            public void onSuccess(WannaBean result, String headTip) {
                // A response whose result flag is false is ignored, with no toast.
                if (!result.result) {
                    return;
                }
                if (status == 1) {
                    MToastUtils.showShortToast(getString(R.string.already_add_want_see));
                    wantSeeIds.add(Long.valueOf(movieBean.getMovieId()));
                } else if (status == 2) {
                    // Boxing with Long.valueOf makes List.remove take the Object overload, so the
                    // matching id is removed, not the element at that index.
                    wantSeeIds.remove(Long.valueOf(movieBean.getMovieId()));
                }
                movieAdapter.setWantSeeIds(wantSeeIds);
                // The whole list is redrawn because the changed movie's position is not tracked
                // here.
                movieAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetworkException e, String headTip) {
                MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. The retry happens only for a pending toggle whose
     * movie has status 1, and pendingLogin is cleared only in that case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        if (pendingLogin && selectedMovie.getWantSeeStatus() == 1) {
            updateWantSee(selectedMovie, 1);
            pendingLogin = false;
        }
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads only the incoming data; showContent ends the refresh animation
        // when it arrives.
        loadIncoming();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Start and end use the same page name so the two reports pair up.
        TCAgent.onPageEnd(getContext(), "willShowList");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getContext(), "willShowList");
    }

    @Override
    public void onBannerClick(AdInfo ad) {
        super.onBannerClick(ad);
        // Records the banner click with the ad's applink data, after the base class has handled
        // the click.
        StatEvents.trackEvent(mActivity, "\u5373\u5c06\u4e0a\u6620_banner\u70b9\u51fb_Android", "applinkData", ad.getApplinkData());
    }
}
