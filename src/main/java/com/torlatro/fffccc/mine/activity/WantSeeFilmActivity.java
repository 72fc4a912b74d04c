/*
 * Shows a paged, pull-to-refresh list of the user's films, using one of two UserApi requests
 * chosen by the int type extra: 0 picks the want-to-see list and any other value picks the seen
 * list. initDatas builds the adapter over the shared films list and starts the first load.
 * Refresh, load-more, network reload and every resume after the first all go through loadPage,
 * with pageIndex as the page to fetch. Each request takes a new requestSeq number, and a response
 * is applied only if its number is still the latest. onFilmsLoaded appends pages, resets the list
 * on page 1 and shows an empty state when there are no rows.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.mine.adapter.WantHadSeeAdapter;
import com.torlatro.fffccc.mine.bean.WantHadSeeFilmBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.store.mine.view.ModifyTxtColorEmptyCallback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我想看和我看过的电影列表
 */
public class WantSeeFilmActivity extends BaseActivity implements WantHadSeeAdapter.WantHadSeeItemListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Intent extra key for the list type, read in initBundleExtra.
     */
    public static final String FILM_TYPE_EXTRA = "type_film";
    @BindView(R.id.act_want_see_num_tv)
    TextView mNumTv;
    @BindView(R.id.act_want_see_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.act_want_see_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private LoadService loadService;

    /**
     * 0 means want-to-see and any other value means already seen; the value picks the API call,
     * title, page id and adapter mode.
     */
    private int filmType = 0;
    private WantHadSeeAdapter adapter;
    private UserApi filmApi;
    /**
     * 1-based number of the next page to request; it is increased only after a page comes back
     * with items.
     */
    private int pageIndex = 1;
    /**
     * Counts issued requests; a callback is applied only when the seq it captured still equals
     * this value.
     */
    private int requestSeq;
    /**
     * Starts false, so load-more does nothing until a page with items has arrived.
     */
    private boolean hasMoreData;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<WantHadSeeFilmBean.MovieBean> films = new ArrayList<>();

    /**
     * Lets onResume skip a reload the first time, leaving the first fetch to startLoad; later
     * resumes refetch page 1.
     */
    private boolean firstResume = true;

    private Unbinder unbinder;

    /**
     * type is stored under FILM_TYPE_EXTRA, and referId is attached by addReferToIntent before the
     * activity starts.
     */
    public static void launch(Context context, int type, String referId) {
        Intent intent = new Intent(context, WantSeeFilmActivity.class);
        intent.putExtra(FILM_TYPE_EXTRA, type);
        addReferToIntent(context, referId, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(getResources().getColor(R.color.color_ebebeb));

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        initLoadService();

        if (filmType == 0) {
            pageId = "wantToSeeMovieList";
        } else {
            pageId = "haveSeenMovieList";
        }
    }

    private void initLoadService() {
        // The only extra state is the empty view with its icon and gray text, and SuccessCallback
        // is the default content state; it wraps mRefreshLayout, so switching states replaces the
        // list area.
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_my_want_see_empty, getString
                        (R.string.mine_empty_want_see), getResources().getColor(R.color.color_999999)))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(mRefreshLayout, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        //点击重试
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void initBundleExtra(Bundle arguments) {
        super.initBundleExtra(arguments);
        // A missing key falls back to 0, the want-to-see list; getExtras() is dereferenced
        // directly, so the intent must carry extras, as launch provides.
        filmType = getIntent().getExtras().getInt(FILM_TYPE_EXTRA, 0);
    }

    @Override
    protected void initDatas() {
        adapter = new WantHadSeeAdapter(films, filmType);
        adapter.setClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(adapter);
        if (filmType == 0) {
            setTitle(getString(R.string.mine_want_to_see));
            pageId = "wantToSeeMovieList";
        } else {
            setTitle(getString(R.string.mine_had_see));
            pageId = "haveSeenMovieList";
        }
        startLoad();
    }

    @OnClick({})
    public void OnClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void startLoad() {
        // The full-screen loading state is shown only for the first load and network reloads;
        // refresh and load-more call loadPage directly and rely on the refresh layout's own
        // indicator.
        showLoading();
        if (filmApi == null) {
            filmApi = new UserApi();
        }
        loadPage();
    }

    private void loadPage() {
        // Pre-increment gives every call a new seq. For example, if a load-more with seq 2 is in
        // flight when a refresh issues seq 3, the seq 2 response is dropped when it arrives.
        final int seq = ++requestSeq;
        if (filmType == 0) {
            loadWantToSeeFilms(seq);
        } else {
            loadHaveSeenFilms(seq);
        }
    }

    private void loadWantToSeeFilms(final int seq) {
        // The want-to-see request asks for 10 items per page, while the seen request passes only
        // the page number.
        filmApi.getWantToSeeFilms(pageIndex, 10, new NetworkManager.NetworkListener<WantHadSeeFilmBean>() {
            @Override
            public void onSuccess(WantHadSeeFilmBean result, String showMsg) {
                if (seq != requestSeq) {
                    return;
                }
                //success
                onFilmsLoaded(result);
            }

            @Override
            public void onFailure(NetworkException<WantHadSeeFilmBean> e, String showMsg) {
                // Stale failures are dropped as well, so they can't show an error or toast over
                // newer results.
                if (seq != requestSeq) {
                    return;
                }
                //failure
                onLoadFailed(showMsg);
            }
        });
    }

    private void onFilmsLoaded(WantHadSeeFilmBean result) {
        // Called before any branching, so the refresh and load-more indicators stop whatever the
        // result.
        finishLoading();
        // A page counts as data only when bizCode is 0 and movie is non-empty; anything else is
        // handled as the end of the list.
        if (result != null && result.bizCode == 0 && result.movie != null && result.movie.size() > 0) {
            // Page 1 replaces the list and updates the count line, which is hidden when countDesc
            // is empty.
            if (pageIndex == 1) {
                films.clear();
                if (!TextUtils.isEmpty(result.countDesc)) {
                    mNumTv.setText(result.countDesc);
                    mNumTv.setVisibility(View.VISIBLE);
                } else {
                    mNumTv.setVisibility(View.GONE);
                }
            }
            films.addAll(result.movie);
            adapter.notifyDataSetChanged();
            hasMoreData = true;
            // Example: after pages 1 and 2 have loaded, pageIndex is 3, so the next load-more asks
            // for page 3.
            pageIndex++;
        } else {
            // A page 1 with no usable data wipes the list, while an empty later page leaves the
            // loaded rows in place.
            if (pageIndex == 1) {
                films.clear();
                adapter.notifyDataSetChanged();
                mNumTv.setVisibility(View.GONE);
            }
            // With no rows at all, the empty view is shown and the method returns, so hasMoreData
            // keeps its old value and no-more-data is not signalled.
            if (films.size() == 0) {
                showSuccess();
                loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                return;
            }
            hasMoreData = false;
            // Marks the footer as finished; with hasMoreData false, onLoadMore also stops sending
            // requests.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onLoadFailed(String msg) {
        finishLoading();
        // The full error view replaces only an empty list; when rows are present, the failure
        // appears only as a toast.
        if (films.size() == 0) {
            showError();
        }
        MToastUtils.showShortToast(msg);
    }

    private void loadHaveSeenFilms(final int seq) {
        filmApi.getSeenFilms(pageIndex, new NetworkManager.NetworkListener<WantHadSeeFilmBean>() {
            @Override
            public void onSuccess(WantHadSeeFilmBean result, String showMsg) {
                if (seq != requestSeq) {
                    return;
                }
                //success
                onFilmsLoaded(result);
            }

            @Override
            public void onFailure(NetworkException<WantHadSeeFilmBean> e, String showMsg) {
                if (seq != requestSeq) {
                    return;
                }
                //failure
                onLoadFailed(showMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_want_see_layout;
    }

    @Override
    protected void onNetReload(View v) {
        startLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (hasMoreData) {
            loadPage();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Old items stay until page 1 returns, which clears them in onFilmsLoaded.
        pageIndex = 1;
        loadPage();
    }

    private void finishLoading() {
        showSuccess();
        loadService.showSuccess();
        // The null check guards the case where this runs after the bound views have been cleared.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDetailAction(String movieId, String type) {
        // Opens the release screen for this movie and passes the list type along.
        JumpHelper.startReleaseFilmActivity(this, movieId, filmType, buildDefaultPageBean().toString());
    }

    @Override
    public void onMovieSelected(long movieId) {
        JumpHelper.startFilmDetailActivity(this, String.valueOf(movieId), buildDefaultPageBean().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes reset to page 1 and reload, and the page 1 response then replaces the
        // list.
        if (!firstResume) {
            pageIndex = 1;
            loadPage();
        }
        firstResume = false;
        // Page-view tracking uses the same names as pageId, chosen by filmType, and onPause ends
        // the matching page.
        if (filmType == 0) {
            TCAgent.onPageStart(this, "wantToSeeMovieList");
        } else {
            TCAgent.onPageStart(this, "haveSeenMovieList");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (filmType == 0) {
            TCAgent.onPageEnd(this, "wantToSeeMovieList");
        } else {
            TCAgent.onPageEnd(this, "haveSeenMovieList");
        }
    }

}
