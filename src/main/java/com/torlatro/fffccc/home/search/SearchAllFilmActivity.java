/*
 * Lists every film matching a search keyword, paging results from SearchApi into films, which
 * backs SearchFilmAdapter. initDatas starts the first request behind a loading view, and load-more
 * pulls fetch the following pages while hasMore holds. Only the first page's response decides
 * whether the list or the no-data layout is visible. onFilmClick routes each click to showtimes,
 * the trailer list or film detail, depending on the position code the adapter passes.
 */
package com.torlatro.fffccc.home.search;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.home.search.adapter.SearchFilmAdapter;
import com.torlatro.fffccc.home.search.api.SearchApi;
import com.torlatro.fffccc.home.search.bean.SearchAllFilmBean;
import com.torlatro.fffccc.home.search.bean.SearchFilmBean;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchAllFilmActivity extends BaseActivity
        implements SearchFilmAdapter.OnFilmClickListener, OnRefreshLoadMoreListener {

    /**
     * Handed to the adapter; page 1 responses clear it, later ones append to it.
     */
    private List<SearchFilmBean> films = new ArrayList<>();
    @BindView(R.id.rv_all_film_list)
    RecyclerView rvFilmList;
    @BindView(R.id.layout_refresh_all_film)
    SmartRefreshLayout layoutRefresh;
    @BindView(R.id.layout_search_all_film_no_data)
    LinearLayout layoutNoData;
    private SearchFilmAdapter adapter;
    /**
     * Next page to request. It advances after every successful response, including error results,
     * and is reset to 1 by onNetReload.
     */
    private int page = 1;
    private SearchApi presenter;
    private String keyWord;
    /**
     * Set from every non-null response; once false, onLoadMore ends the footer without requesting.
     */
    private boolean hasMore = true;

    public static void launch(Context context, String keyWrod, String refer) {
        Intent intent = new Intent(context, SearchAllFilmActivity.class);
        // Stored under "keyWord", the key initViews reads back.
        intent.putExtra("keyWord", keyWrod);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_film;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        presenter = new SearchApi();
        keyWord = getIntent().getStringExtra("keyWord");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SearchFilmAdapter(this, films, this);
        rvFilmList.setLayoutManager(manager);
        rvFilmList.setAdapter(adapter);
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(true);
        layoutRefresh.setOnRefreshLoadMoreListener(this);
        pageId = "searchMovieList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getResources().getString(R.string.all_film));
        getTitleBar().setShowLine(true);
        showLoading();
        // page is 1 here, so this response replaces films and sets the empty state.
        loadFilmList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "searchMovieList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchMovieList");
    }

    private void loadFilmList() {
        // Example: the first request sends page 1, fills films and moves page to 2. The first pull
        // then sends page 2, appends its films and moves page to 3. A failed pull keeps page at 2
        // for the retry.
        presenter.searchFilms(CityLocationHelper.getCityIdOrDefault(),
                keyWord, page, new NetworkManager.NetworkListener<SearchAllFilmBean>() {
                    @Override
                    public void onSuccess(SearchAllFilmBean result, String showMsg) {
                        showSuccess();
                        layoutRefresh.finishLoadMore();
                        if (result != null) {
                            hasMore = result.hasMore;
                            // A nonzero bizCode still updates hasMore but marks the footer as
                            // finished.
                            if (result.bizCode == 0) {
                                if (page == 1) {
                                    films.clear();
                                }
                                List<SearchFilmBean> movieList = result.movieList;
                                // An empty movieList on a later page leaves films and the adapter
                                // untouched.
                                if (CollectionUtils.isNotEmpty(movieList)) {
                                    films.addAll(movieList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                layoutRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            layoutRefresh.finishLoadMoreWithNoMoreData();
                        }
                        // This must come before page++, because updateEmptyState only acts while
                        // page is 1.
                        updateEmptyState(result);
                        page++;
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        // A failure on the first page shows the error view, from which onNetReload
                        // retries. Later failures only mark the footer as failed.
                        if (page == 1) {
                            showError();
                        } else {
                            layoutRefresh.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * For the first page only, a null result, a nonzero bizCode or an empty movieList hide the
     * list and disable load-more, while a non-empty list shows it. Later pages leave the layout as
     * it is.
     */
    public void updateEmptyState(SearchAllFilmBean result) {
        if (page == 1) {
            if (result != null) {
                if (result.bizCode == 0) {
                    if (CollectionUtils.isEmpty(result.movieList)) {
                        layoutRefresh.setEnableLoadMore(false);
                        layoutRefresh.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutRefresh.setEnableLoadMore(true);
                        layoutRefresh.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);
                    }
                } else {
                    layoutRefresh.setEnableLoadMore(false);
                    layoutRefresh.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            } else {
                layoutRefresh.setEnableLoadMore(false);
                layoutRefresh.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Restarting at page 1 makes the next success clear films before appending the fresh
        // results.
        page = 1;
        showLoading();
        loadFilmList();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            loadFilmList();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFilmClick(SearchFilmBean filmData, int position) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the English
        // name.
        String movieTitle = TextUtils.isEmpty(filmData.movieName) ?
                filmData.movieNameEn : filmData.movieName;
        // 2 opens showtimes, 1 opens the trailer list, anything else the film detail
        if (2 == position) {
            // Each destination receives the string form of buildDefaultPageBean() as its last
            // argument.
            JumpHelper.startMovieShowtimeActivity(SearchAllFilmActivity.this, String.valueOf(filmData.movieId),
                    movieTitle, "", 0, buildDefaultPageBean().toString());
        } else if (1 == position) {
            JumpHelper.startPrevueVideoListActivity(SearchAllFilmActivity.this, filmData.movieId, movieTitle, buildDefaultPageBean().toString());
        } else {
            JumpHelper.startFilmDetailActivity(SearchAllFilmActivity.this, String.valueOf(filmData.movieId), buildDefaultPageBean().toString());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
