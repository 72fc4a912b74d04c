/*
 * Shows the full cinema results for a search keyword. It starts from the list passed in the
 * intent, then pages more results from SearchApi each time the user pulls to load more. Location
 * permission decides whether new cinemas get the user's coordinates and whether the adapter shows
 * distances; otherwise a fallback city position with zero coordinates is used. Each successful
 * load clears or extends cinemaList, re-sorts it with CinemaSorter and refreshes the adapter.
 * page, hasMore and the refresh and no-data views track paging progress between requests.
 */
package com.torlatro.fffccc.home.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.baidu.mapapi.model.LatLng;
import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.home.search.adapter.SearchCinemaAdapter;
import com.torlatro.fffccc.home.search.api.SearchApi;
import com.torlatro.fffccc.home.search.bean.SearchAllCinemaBean;
import com.torlatro.fffccc.home.search.bean.SearchCinemaBean;
import com.torlatro.fffccc.home.search.widget.CinemaSorter;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchAllCinemaActivity extends BaseActivity implements SearchCinemaAdapter.OnCinemaClickListener, OnRefreshLoadMoreListener {

    private String keyWord;
    /**
     * initViews replaces this with the list from the intent and then hands it to the adapter;
     * later loads clear and append to this same list.
     */
    private List<SearchCinemaBean> cinemaList = new ArrayList<>();
    private SearchCinemaAdapter adapter;
    /**
     * Rebuilt from cinemaList after each non-empty load; only its size feeds the adapter range
     * notifications.
     */
    private List<SearchCinemaBean> shownCinemaList = new ArrayList<>();
    @BindView(R.id.rv_all_cinema_list)
    RecyclerView rvCinemaList;
    @BindView(R.id.layout_refresh_all_cinema)
    SmartRefreshLayout layoutRefresh;
    @BindView(R.id.layout_search_all_cinema_no_data)
    LinearLayout layoutNoData;
    /**
     * Next page to request. It starts at 1, advances after every successful response and is reset
     * to 1 by onNetReload.
     */
    private int page = 1;
    private SearchApi presenter;
    private RxPermissions rxPermissions;
    /**
     * Null until a location callback arrives. After that it holds either a clone of the located
     * position or the fallback city with 0.0 coordinates.
     */
    private LocationInfo location;
    /**
     * Copied from every non-null response; once false, onLoadMore stops requesting and marks the
     * footer as finished.
     */
    private boolean hasMore = true;

    public static void launch(Context context, List<SearchCinemaBean> cinemaList, String keyWord, String refer) {
        Intent intent = new Intent(context, SearchAllCinemaActivity.class);
        intent.putExtra("keyWord", keyWord);
        // The cast needs cinemaList to be an ArrayList at runtime, or launch throws
        // ClassCastException before the activity starts.
        intent.putParcelableArrayListExtra("cinemaList", (ArrayList<? extends Parcelable>) cinemaList);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_cinema;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        presenter = new SearchApi();
        rxPermissions = new RxPermissions(this);
        // This runs before the adapter is created. If the location callback arrives before then,
        // applyLocation stores the position but cannot set the distance flag.
        checkLocationPermission();
        keyWord = getIntent().getStringExtra("keyWord");
        cinemaList = getIntent().getParcelableArrayListExtra("cinemaList");
        LogUtils.e(cinemaList);
        if (CollectionUtils.isNotEmpty(cinemaList)) {
            layoutRefresh.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
        } else {
            layoutRefresh.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCinemaList.setLayoutManager(manager);
        adapter = new SearchCinemaAdapter(this, cinemaList, this);
        rvCinemaList.setAdapter(adapter);
        // Pull-to-refresh starts disabled, and onRefresh does nothing. The first load-more asks for
        // page 1, which replaces the list from the intent.
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(true);
        layoutRefresh.setOnRefreshLoadMoreListener(this);
        // Matches the page name that onResume and onPause report to TCAgent.
        pageId = "searchCinemaList";
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // hasMore reflects the last response, so after a page with hasMore false every further
        // pull ends at once with no request.
        if (hasMore) {
            loadCinemaList();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getResources().getString(R.string.all_cinema));
        getTitleBar().setShowLine(true);
    }

    @Override
    protected void onNetReload(View v) {
        // Resetting to page 1 makes the next success clear cinemaList and re-evaluate the empty
        // state. Unlike the film screen, no loading view is shown first.
        page = 1;
        loadCinemaList();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "searchCinemaList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchCinemaList");
    }

    public void loadCinemaList() {
        // Requests the current page for the city id and keyword. Example: the first load-more
        // after launch sends page 1. On success it clears the intent's list, appends the results,
        // sets the empty state and moves page to 2. The next pull sends page 2, and those results
        // are appended.
        presenter.searchCinemas(CityLocationHelper.getCityIdOrDefault(), keyWord, page, new NetworkManager.NetworkListener<SearchAllCinemaBean>() {
            @Override
            public void onSuccess(SearchAllCinemaBean result, String showMsg) {
                showSuccess();
                // The footer leaves the loading state on every success, before the result is
                // examined.
                layoutRefresh.finishLoadMore();
                if (result != null) {
                    // hasMore is taken even when bizCode is nonzero.
                    hasMore = result.hasMore;
                    if (result.bizCode == 0) {
                        // Only page 1 clears the list. Later pages append, and the merged list is
                        // sorted as a whole, so new cinemas can land anywhere in it.
                        if (page == 1) {
                            cinemaList.clear();
                        }
                        List<SearchCinemaBean> merchantStoreList = result.merchantStoreList;
                        if (CollectionUtils.isNotEmpty(merchantStoreList)) {
                            for (SearchCinemaBean cinema : merchantStoreList
                                    ) {
                                // While location is still null, localLatLng stays unset. After the
                                // fallback path it becomes 0.0, 0.0.
                                if (location != null) {
                                    cinema.localLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                }
                            }
                            cinemaList.addAll(merchantStoreList);
                            CinemaSorter.sortCinemas(cinemaList, location);
                            // The old mirror range is removed, the mirror is emptied and refilled
                            // from the sorted list, and the change is notified. The
                            // notifyDataSetChanged after this block then runs for every bizCode 0
                            // response, even an empty page.
                            adapter.notifyItemRangeRemoved(0, shownCinemaList.size());
                            shownCinemaList.clear();
                            adapter.notifyDataSetChanged();
                            shownCinemaList.addAll(cinemaList);
                            adapter.notifyItemRangeChanged(0, shownCinemaList.size());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A nonzero bizCode marks paging as finished for the footer, but page is
                        // still incremented below.
                        layoutRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
                // This must run before page++, because updateEmptyState only acts while page is 1.
                updateEmptyState(result);
                page++;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A failure on the first page switches to the error view, from which onNetReload
                // retries. A later failure only marks the footer as failed and leaves page
                // unchanged, so the next pull asks for the same page again.
                if (page == 1) {
                    showError();
                } else {
                    layoutRefresh.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Only the first page's response chooses between the list and the no-data layout. A null
     * result, a nonzero bizCode or an empty merchantStoreList hide the list and disable load-more;
     * a non-empty list shows it. Later pages never change this.
     */
    public void updateEmptyState(SearchAllCinemaBean result) {
        if (page == 1) {
            if (result != null) {
                if (result.bizCode == 0) {
                    if (CollectionUtils.isEmpty(result.merchantStoreList)) {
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
    /**
     * requestLocation runs only when the rxPermissions.isGranted checks for both fine and coarse location
     * return true. Otherwise location stays null.
     */
    private void checkLocationPermission() {
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocation();
        }
    }

    private void requestLocation() {
        CityLocationHelper.locateWithRefresh(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                if (locationInfo != null) {
                    // A non-null answer stores a clone and turns distances on. A null answer and a
                    // failure both take the fallback path with distances off.
                    SearchAllCinemaActivity.this.location = locationInfo.clone();
                    applyLocation(true);
                } else {
                    applyLocation(false);
                }
            }

            @Override
            public void onLocationFailure(LocationException e) {
                applyLocation(false);
            }
        });
    }

    private void applyLocation(boolean access) {
        // Without a located position, fall back to the current city with empty coordinates
        if (!access) {
            location = new LocationInfo();
            location.setCityId(CityLocationHelper.getCityIdOrDefault());
            location.setCityName(CityLocationHelper.getCityNameOrDefault());
            location.setLongitude(0.0);
            location.setLatitude(0.0);
        }
        // If this runs before initViews creates the adapter, the distance flag is not applied.
        if (adapter != null) {
            adapter.setShowDistance(access);
        }
    }

    @Override
    public void onCinemaClick(String cinemaId) {
        // Opens the chosen cinema's showtimes for the current or default city, with empty and zero
        // values for the remaining arguments.
        JumpHelper.startCinemaShowtimeActivity(SearchAllCinemaActivity.this, cinemaId, "", 0L, CityLocationHelper.getCityIdOrDefault(), 0);
    }
}
