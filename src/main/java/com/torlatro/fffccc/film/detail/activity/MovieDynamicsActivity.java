/*
 * Shows a paged list of news articles for a film or an actor, with pull-to-refresh and load-more.
 * The id and type come from the Intent; initViews wires a MultiTypeAdapter over the shared items
 * list, and initDatas requests one page using pageIndex and lastArticleId. onRefresh resets both
 * and reloads page one, while onLoadMore advances pageIndex; each answer either replaces or
 * extends items. isFirstLoad decides whether failures show the full error view or only a toast.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.detail.api.MovieNewsApi;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.app.home.adapter.binder.ArticleBinder;
import com.torlatro.app.home.adapter.binder.HomeSinglePicLargeBinder;
import com.torlatro.app.home.adapter.binder.HomeSinglePicSmallBinder;
import com.torlatro.app.home.adapter.binder.HomeThreePicBinder;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 影片/影人动态: the paged news list of a film (type "movie") or an actor (type "actor").
 */
public class MovieDynamicsActivity extends BaseActivity implements ArticleBinder.OnArticleActionListener,
        OnRefreshLoadMoreListener {
    /**
     * Values for the type extra, also sent with each request; a missing or empty one becomes
     * TYPE_MOVIE.
     */
    public static final String TYPE_MOVIE = "movie";
    public static final String TYPE_ACTOR = "actor";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TYPE = "type";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private MovieNewsApi api;
    private MultiTypeAdapter adapter;
    private Items items = new Items();
    private String id;
    private String type;
    /**
     * One-based page sent with each request; lastArticleId is the id of the last article shown, ""
     * for the first page.
     */
    private int pageIndex = 1;
    private String lastArticleId = "";
    /**
     * True until the first good answer; while true, loading and error views are shown, and
     * afterwards failures only toast.
     */
    private boolean isFirstLoad = true;

    public static void start(Context context, String id, String type, String refer) {
        Intent intent = new Intent(context, MovieDynamicsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        id = getIntent().getStringExtra(EXTRA_ID);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        if (TextUtils.isEmpty(type)) {
            type = TYPE_MOVIE;
        }
        // Any type other than TYPE_ACTOR is tracked as the film news page.
        pageId = TYPE_ACTOR.equals(type) ? "actorNewsList" : "movieNewsList";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_movie_dynamics;
    }

    @Override
    protected void initViews() {
        mRefreshLayout = findViewById(R.id.act_movie_dynamics_refresh_layout);
        mRecyclerView = findViewById(R.id.act_movie_dynamics_recycler);
        setTitle(getString(TYPE_ACTOR.equals(type) ? R.string.actor_dynamics_title : R.string.movie_dynamics_title));
        api = new MovieNewsApi();

        adapter = new MultiTypeAdapter();
        // One ArticleBean class maps to three binders, and the linker returns the binder index. A
        // styleType of 0 or below falls back to the small-picture row.
        adapter.register(ArticleBean.class)
                .to(new HomeSinglePicSmallBinder(this, this),
                        new HomeSinglePicLargeBinder(this, this),
                        new HomeThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(int position, @NonNull ArticleBean articleBean) {
                        // styleType 1, 2 and 3 pick the small, large and three-picture rows.
                        return articleBean.styleType > 0 ? articleBean.styleType - 1 : 0;
                    }
                });
        // The adapter holds this same Items object, so initDatas edits items in place and then
        // calls notifyDataSetChanged.
        adapter.setItems(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initDatas() {
        // Only the first load covers the screen; refresh and load-more rely on the layout's own
        // indicators.
        if (isFirstLoad) {
            showLoading();
        }
        api.getPagedArticleNews(id, pageIndex, lastArticleId, type, new NetworkManager.NetworkListener<ArticleNewsListBean>() {
            @Override
            public void onSuccess(ArticleNewsListBean result, String showMsg) {
                // Both indicators are stopped, whichever of them started this request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A non-zero bizCode counts as failure: its message is toasted, and the error view
                // appears only on the first load.
                if (result == null || result.bizCode != 0) {
                    if (result != null) {
                        MToastUtils.showShortToast(result.bizMsg);
                    }
                    if (isFirstLoad) {
                        showError();
                    }
                    return;
                }
                // The answer may rename the screen.
                if (!TextUtils.isEmpty(result.arcticListShow)) {
                    setTitle(result.arcticListShow);
                }
                // Page one replaces the list, so a refresh does not append to old articles.
                if (pageIndex == 1) {
                    items.clear();
                }
                if (result.hasCommonList()) {
                    items.addAll(result.commonArticleList);
                    // The last article's id becomes the cursor for the next page; for a page
                    // ending in article c, page two is sent with lastArticleId c.
                    lastArticleId = result.commonArticleList.get(result.commonArticleList.size() - 1).articleId;
                }
                adapter.notifyDataSetChanged();
                // Cleared before the empty check, so an empty first page still counts as the first
                // load done.
                isFirstLoad = false;
                if (items.isEmpty()) {
                    showEmpty();
                    return;
                }
                showSuccess();
                // With no more pages, load-more stays closed until onRefresh calls
                // setNoMoreData(false).
                if (!result.hasMore) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(NetworkException<ArticleNewsListBean> e, String showMsg) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                MToastUtils.showShortToast(showMsg);
                // On the first load, the error view offers a retry through onNetReload.
                if (isFirstLoad) {
                    showError();
                } else if (pageIndex > 1) {
                    // The failed page is asked for again on the next load-more.
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts the cursor: page one with an empty lastArticleId.
        pageIndex = 1;
        lastArticleId = "";
        mRefreshLayout.setNoMoreData(false);
        initDatas();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request; if page 3 fails, onFailure sets pageIndex back to 2, so the
        // next load-more asks for 3 again.
        pageIndex++;
        initDatas();
    }

    @Override
    public void onItemClick(ArticleBean article, int position) {
        // A tap opens the article by its id, with the default page bean as the refer value.
        JumpHelper.startArticleDetailActivity(this, article.articleId, buildDefaultPageBean().toString());
    }

    /**
     * Visibility, action and extra-action callbacks from the binders are ignored here.
     */
    @Override
    public void onVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {
    }

    @Override
    public void onItemAction(ArticleBean article, int position) {
    }

    @Override
    public void onItemExtraAction(ArticleBean article, int position) {
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, pageId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, pageId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // api is null only if initViews never ran.
        if (api != null) {
            api.cancel();
        }
    }
}
