/*
 * Shows the full paged list of actors matching a keyword passed in the intent, using load-more
 * paging with pull-to-refresh turned off. initDatas shows the loading state and calls loadActors
 * for page 1. Each successful response appends to actorList, which the adapter displays, records
 * hasMore and advances pageIndex. onLoadMore fetches the next page only while hasMore is true.
 * updateEmptyState chooses between the list and the no-data view from the first page alone. Actor
 * taps open the actor detail screen.
 */
package com.torlatro.fffccc.home.search;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.home.search.adapter.SearchActorAdapter;
import com.torlatro.fffccc.home.search.api.SearchApi;
import com.torlatro.fffccc.home.search.bean.SearchActorBean;
import com.torlatro.fffccc.home.search.bean.SearchAllActorBean;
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

public class SearchAllActorActivity extends BaseActivity implements SearchActorAdapter.OnActorClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.rv_all_actor_list)
    RecyclerView rvActorList;
    @BindView(R.id.layout_refresh_all_actor)
    SmartRefreshLayout layoutRefresh;
    @BindView(R.id.layout_search_all_actor_no_data)
    LinearLayout layoutNoData;
    private SearchActorAdapter actorAdapter;
    /**
     * Next page to request, starting at 1; it advances after every successful response, including
     * ones with a non-zero bizCode or no actors.
     */
    private int pageIndex = 1;
    private String keyWord;
    private SearchApi searchApi;
    private List<SearchActorBean> actorList = new ArrayList<>();
    /**
     * Set from the latest successful response, even when its bizCode is non-zero; false until one
     * arrives.
     */
    private boolean hasMore;

    public static void start(Context from, String keyWord, String refer) {
        Intent intent = new Intent(from, SearchAllActorActivity.class);
        // Same key string as HomeSearchActivity.KEY_WORD, read back in initViews.
        intent.putExtra("keyWord", keyWord);
        addReferToIntent(from, refer, intent);
        from.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        searchApi = new SearchApi();
        StatusBarHelper.setStatusBarLightMode(this);
        keyWord = getIntent().getStringExtra("keyWord");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actorAdapter = new SearchActorAdapter(this, actorList, this);
        rvActorList.setLayoutManager(layoutManager);
        rvActorList.setAdapter(actorAdapter);
        // Pull-to-refresh is off; paging comes only through onLoadMore.
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(true);
        layoutRefresh.setOnRefreshLoadMoreListener(this);
        pageId = "searchActorList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getResources().getString(R.string.all_actor));
        getTitleBar().setShowLine(true);
        showLoading();
        loadActors();
    }

    /**
     * Fetches page pageIndex for keyWord. For example, page 1 returns 20 actors with hasMore true,
     * so actorList holds 20 and pageIndex becomes 2; the next load-more then requests page 2 and
     * appends to the list.
     */
    public void loadActors() {
        searchApi.searchActors(keyWord, pageIndex, new NetworkManager.NetworkListener<SearchAllActorBean>() {

            @Override
            public void onSuccess(SearchAllActorBean result, String showMsg) {
                // The load-more spinner is stopped first, so it ends even when the response
                // carries no data.
                layoutRefresh.finishLoadMore();
                showSuccess();
                if (result != null) {
                    hasMore = result.hasMore;
                    if (result.bizCode == 0) {
                        // Page 1 replaces whatever an earlier attempt left in the list; later
                        // pages append.
                        if (pageIndex == 1) {
                            actorList.clear();
                        }
                        if (CollectionUtils.isNotEmpty(result.moviePersonList)) {
                            actorList.addAll(result.moviePersonList);
                            actorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero bizCode, or a null result below, marks the footer as having
                        // no more data.
                        layoutRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
                // Must run before pageIndex++, since it acts only when the page just loaded was
                // page 1.
                updateEmptyState(result);
                pageIndex++;
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                layoutRefresh.finishLoadMore();
                // A failed first page shows the full-screen error, whose reload retries page 1. A
                // failed later page keeps pageIndex, so the next load-more retries it.
                if (pageIndex == 1) {
                    showError();
                }
            }
        });
    }

    /**
     * On page 1, shows the no-data view and turns off load-more when the result is null, has a
     * non-zero bizCode or has no actors; otherwise it shows the list with load-more on. Later
     * pages never change this.
     */
    public void updateEmptyState(SearchAllActorBean result) {
        if (pageIndex == 1) {
            if (result != null) {
                if (result.bizCode ==0) {
                    if (CollectionUtils.isEmpty(result.moviePersonList)) {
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
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_actor;
    }

    /**
     * Retries loadActors with the current pageIndex, which is still 1 after a failed first page.
     */
    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadActors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "searchActorList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchActorList");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When the last response said there are no more pages, the footer is closed without
        // sending a request.
        if (hasMore) {
            loadActors();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onActorClick(String tagId) {
        JumpHelper.startActorDetailActivity(this, tagId, buildDefaultPageBean().toString());
    }
}
