/*
 * Shows the cinema list for one city: it asks for location and storage permissions, locates the
 * device, then fetches cinemas, feature tags, district and subway filter options and banners.
 * Cinemas go from loadCinemaList into allCinemas. refreshCinemaData splits them through
 * CinemaUtils.sortCinemas into filteredCinemas and favoredCinemas. filterAndShowCinemas then
 * applies the current sort, feature, business and station choices and shows the result. Event-bus
 * handlers for city change, login, logout and cinema status only set pending flags, and onResume
 * acts on them, so those reloads run when the page is resumed. Search mode works over
 * filteredCinemas and districts, driven by title-bar events.
 */
package com.torlatro.fffccc.cinema;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.api.CinemaApi;
import com.torlatro.fffccc.cinema.bean.CinemaBaseInfoBean;
import com.torlatro.fffccc.cinema.bean.CinemaFeatureListBean;
import com.torlatro.fffccc.cinema.bean.CinemaScreeningBean;
import com.torlatro.fffccc.cinema.bean.CinemaStatusEventBean;
import com.torlatro.fffccc.cinema.bean.DistrictBean;
import com.torlatro.fffccc.cinema.bean.OnlineCityCinemaListBean;
import com.torlatro.fffccc.cinema.bean.SubwayBean;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.cinema.widget.CinemaFilter;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.widget.BaseTitleView;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.event.entity.CityChangedEvent;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.event.entity.LogoutEvent;
import com.torlatro.fffccc.manager.event.entity.RefreshCinemaListEvent;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//影院列表
public class CinemaFragment extends CinemaListBaseFragment implements CinemaFilter.FilterListener, BaseTitleView.TitleActionListener, OnRefreshListener {
    /**
     * Page id set as pageId in initView and sent to the banner request together with the banner id
     * below.
     */
    private static final String PAGE_CINEMA_LIST = "cinemaList";
    private static final String PAGE_CINEMA_LIST_BANNER = "cinemaListBanner";
    /**
     * Raw cinemas from the last successful fetch that carried a result; clearCinemaData sets it to
     * null until the next reply.
     */
    private List<CinemaBaseInfoBean> allCinemas;
    /**
     * Pending flags and the saved event are set by the event-bus handlers and read and cleared in
     * onResume.
     */
    private boolean pendingCinemaStatusRefresh;
    private boolean pendingCityChange;
    /**
     * Only the latest event is kept, so two city changes before a resume apply just the second.
     */
    private CityChangedEvent pendingCityChangeEvent;
    private boolean pendingLoginRefresh;

    private CinemaApi cinemaApi;
    private UserApi loginApi;
    private TicketOrderApi ticketApi;
    private FilmApi filmApi;
    private RxPermissions permissions;

    private boolean searchMode;
    private String searchText;

    /**
     * True until the first location result; that result runs the full load, later ones reload only
     * the cinema list unless isCityChanged is set.
     */
    private boolean isFirst = true;
    private LocationInfo locationInfo;

    /**
     * Set by applyCityChange; while true, the next location result keeps the chosen cityId and
     * name instead of the located ones, runs a full load, then clears it.
     */
    private boolean isCityChanged = false;

    // 筛选条件
    private CinemaFilter.FilterEventType sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
    /**
     * Business and station selections exclude each other: onFilterChanged zeroes one pair whenever
     * the other is chosen.
     */
    private int businessIndex = 0;
    private int businessSubIndex = 0;
    private int stationIndex = 0;
    private int stationSubIndex = 0;
    /**
     * -1 means no feature is selected, so filterAndShowCinemas passes an empty feature string.
     */
    private int featureIndex = -1;
    /**
     * Passed to showCinemas with every list shown; resetFilters sets it back to false.
     */
    private boolean filterChanged;

    // 源数据
    private List<CinemaBaseInfoBean> filteredCinemas = new ArrayList<>();
    private List<CinemaBaseInfoBean> favoredCinemas = new ArrayList<>();
    private List<DistrictBean> districts = new ArrayList<>();
    private List<SubwayBean> subways = new ArrayList<>();
    private List<String> featureNames = new ArrayList<>();

    /**
     * Handler on the looper of the thread that builds the fragment; it runs the delayed status-bar
     * restore and is cleared in onDestroyView.
     */
    private Handler handler = new Handler();

    // 创建影院列表 Fragment 实例
    public static Fragment newInstance() {
        // Built through Fragment.instantiate with no arguments bundle.
        return Fragment.instantiate(App.get(), CinemaFragment.class.getName(), null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which the fragment lifecycle calls before the view is created and
        // initView runs.
        initPageType();
    }

    // 将页面类型设为影院列表
    private void initPageType() {
        pageType = PageEnum.CINEMA_LIST;
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        ViewUtils.applyInsets(mTitleRoot, false);
        permissions = new RxPermissions(this);
        // Each API is created only when null, so a recreated view reuses the existing clients;
        // onDestroy cancels them all.
        if (cinemaApi == null) {
            cinemaApi = new CinemaApi();
        }
        if (loginApi == null) {
            loginApi = new UserApi();
        }
        if (ticketApi == null) {
            ticketApi = new TicketOrderApi();
        }
        if (filmApi == null) {
            filmApi = new FilmApi();
        }
        //申请权限后开始定位
        stopLocationAnimation();

        pageId = PAGE_CINEMA_LIST;
    }

    /**
     * 申请定位和存储权限，用户响应后开始定位
     */
    private void stopLocationAnimation() {
        // Asks for four permissions at once and gets a single Boolean back; the value is ignored
        // and location starts either way.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    //无论是否授权都会开始定位
                    @Override
                    public void accept(Object object) throws Exception {
                        onGranted((Boolean) object);
                    }

                    public void onGranted(Boolean granted) throws Exception {
                        startLocationAnimation();
                    }
                });
    }

    // 开始定位
    private void startLocationAnimation() {
        // A successful callback stores a clone of the reported location rather than the callback's
        // object; a null location counts as failure.
        CityLocationHelper.locateWithRefresh(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                if (locationInfo != null) {
                    CinemaFragment.this.locationInfo = locationInfo.clone();
                    onLocationResult(true);
                } else {
                    onLocationResult(false);
                }
            }

            @Override
            public void onLocationFailure(LocationException e) {
                onLocationResult(false);
            }
        });
    }

    /**
     * 定位的回调
     *
     * @param success 是否定位成功
     */
    private void onLocationResult(boolean success) {
        // Fallback: the helper's default city id and name with coordinates 0,0; loadCinemaList
        // later stamps these same 0,0 coordinates onto every cinema.
        if (!success) {
            // 如果定位失败，就配置一个空的locationInfo给后续功能使用没有定位的功能
            locationInfo = new LocationInfo();
            locationInfo.setCityId(CityLocationHelper.getCityIdOrDefault());
            locationInfo.setCityName(CityLocationHelper.getCityNameOrDefault());
            locationInfo.setLongitude(0);
            locationInfo.setLatitude(0);
        }

        // The list is enabled only when location succeeded.
        setListEnabled(success);

        // After a city change the user's chosen city stays in place rather than being replaced by
        // the located one.
        if (!isCityChanged) {
            cityId = locationInfo.getCityId();
            setCityName(locationInfo.getCityName());
        }

        //首次启动或切换城市后加载全部数据，否则只刷新影院列表
        if (!isFirst && !isCityChanged) {
            loadCinemaList();
        } else {
            isFirst = false;
            isCityChanged = false;
            startLocating();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        setRefreshListener(this);
        setTitleListener(this);
        setFilterListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Only shows loading here; the loads themselves start from the permission request made in
        // initView.
        showLoading();
    }

    @Override
    protected void onNetReload(View view) {
        super.onNetReload(view);
        showLoading();
        // Retry after a network error runs the full load for the current cityId without locating
        // again.
        startLocating();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isFirst) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name depends on whether search mode is active.
        TCAgent.onPageStart(this.getContext(), this.searchMode ? "cinemaDetail" : "cinemaList");
        StatusBarHelper.setStatusBarLightMode(App.getInstance().getCurrentActivity());
        // Pending work runs in this order: status reload, then city change, then login refresh;
        // each flag is cleared after its action.
        if (pendingCinemaStatusRefresh) {
            loadCinemaList();
            pendingCinemaStatusRefresh = false;
        }
        if (pendingCityChange) {
            applyCityChange(pendingCityChangeEvent);
            pendingCityChange = false;
        }
        if (pendingLoginRefresh) {
            // A login change clears all data and filters, then repeats the permission and location
            // flow.
            clearCinemaData();
            showLoading();
            stopLocationAnimation();
            pendingLoginRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this.getContext(), this.searchMode ? "cinemaDetail" : "cinemaList");
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads only the cinema list; the request callbacks call finishRefresh.
        showLoading();
        loadCinemaList();
    }

    @OnClick({R.id.fragment_cinema_city_name_tv,
            R.id.fragment_cinema_search_iv, R.id.layout_cinema_list_filter_empty_clear_tv, R.id.layout_cinema_list_search_history_clear_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_cinema_city_name_tv:
                // Opens city selection with request code 0; onActivityResult here does not act on
                // that code.
                JumpHelper.startCityChangeActivityForResult(this, 0);
                break;
            case R.id.fragment_cinema_search_iv:
                TCAgent.onPageEnd(this.getContext(), "cinemaList");
                TCAgent.onPageStart(this.getContext(), "cinemaSearchPage");
                // The analytics page switches from list to search before search mode is entered.
                searchMode = true;
                enterSearch();
                break;
            case R.id.layout_cinema_list_filter_empty_clear_tv:
                // resetFilters clears filterChanged, so the sorted filteredCinemas are shown with
                // false and without the secondary filter.
                resetFilters();
                showCinemas(filterChanged, filteredCinemas);
                break;

            case R.id.layout_cinema_list_search_history_clear_tv:
                // Saving null under the history key clears the stored history; the history view is
                // then redrawn.
                CinemaUtils.saveHistoryList(null, "cinema_search_history");
                showSearchList();
                break;

            default:
                break;
        }
    }

    /**
     * 筛选栏点击的回调
     */
    @Override
    public void onFilterChanged(CinemaFilter.FilterEventType type, int index, int subIndex) {
        // A re-selected sort type or feature index returns early; business and station selections
        // always apply.
        if (type == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
            if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
                return;
            }
            sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
        } else if (type == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
            if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
                return;
            }
            sortType = CinemaFilter.FilterEventType.TYPE_SORT_PRICE;
        } else if (type == CinemaFilter.FilterEventType.TYPE_FEATURE) {
            if (featureIndex == index) {
                return;
            }
            featureIndex = index;
        } else if (type == CinemaFilter.FilterEventType.TYPE_BUSINESS) {
            // The callback's subIndex goes to the outer index and index to the sub index, and the
            // station pair is reset to 0.
            businessIndex = subIndex;
            businessSubIndex = index;
            stationIndex = 0;
            stationSubIndex = 0;
        } else if (type == CinemaFilter.FilterEventType.TYPE_STATION) {
            businessIndex = 0;
            businessSubIndex = 0;
            stationIndex = subIndex;
            stationSubIndex = index;
        }
        // Any accepted change refilters the lists already loaded, with no network request.
        filterChanged = true;
        filterAndShowCinemas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(CityChangedEvent event) {
        // Only recorded here; applyCityChange runs from onResume.
        pendingCityChange = true;
        pendingCityChangeEvent = event;
    }

    private void applyCityChange(CityChangedEvent event) {
        // Clears data and filters, sets isCityChanged and cityId, then loads everything for the
        // new city directly, without waiting for a location result.
        clearCinemaData();
        //城市变了，需要重新请求

        isCityChanged = true;
        cityId = event.newCityId;

        setCityName(event.newCityName);

        showLoading();

        startLocating();


        // 延迟恢复状态栏字体
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarHelper.setStatusBarLightMode(getActivity());
            }
        }, 300);
    }

    // 收到刷新事件后重新整理并显示影院列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecameForeground(RefreshCinemaListEvent event) {
        // Re-sorts the existing allCinemas against the current location and refilters, with no
        // network request.
        refreshCinemaData();
    }

    // 登出后在 onResume 中重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Login and logout set the same flag, so both lead to the same reload in onResume.
        pendingLoginRefresh = true;
    }

    // 登录后在 onResume 中重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        pendingLoginRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each client that was created is cancelled.
        if (cinemaApi != null) {
            cinemaApi.cancel();
        }
        if (loginApi != null) {
            loginApi.cancel();
        }
        if (ticketApi != null) {
            ticketApi.cancel();
        }
        if (filmApi != null) {
            filmApi.cancel();
        }
    }

    @Override
    protected boolean isStartEventBus() {
        // Returning true turns on the event-bus subscriptions that the @Subscribe methods depend
        // on.
        return true;
    }

    // 加载影院列表、特色筛选项、区域/地铁筛选项和广告
    private void startLocating() {
        // Four independent requests whose replies can arrive in any order; the cinema list may be
        // shown before the feature tags or filter options arrive.
        loadCinemaList();
        loadFeatureList();
        loadScreenings();
        loadBanners();
    }


    // 清空影院数据并重置筛选栏
    private void clearCinemaData() {
        // New lists replace the old ones rather than being cleared; featureNames is kept.
        allCinemas = null;
        filteredCinemas = new ArrayList<>();
        favoredCinemas = new ArrayList<>();
        districts = new ArrayList<>();
        subways = new ArrayList<>();
        // 重置一遍筛选栏
        resetFilters();
    }

    private void resetFilters() {
        // 重置一遍筛选栏
        sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
        // Restores the defaults: distance sort, zero business and station indexes, no feature.
        businessIndex = 0;
        businessSubIndex = 0;
        stationIndex = 0;
        stationSubIndex = 0;
        featureIndex = -1;
        filterChanged = false;
        // 重置顶部筛选栏
        hideFilter();
    }

    /**
     * 加载当前城市的影院列表
     */
    private void loadCinemaList() {
        // On success, loading and refresh end first; each returned cinema then gets the device
        // coordinates as its local LatLng, skipped when locationInfo is null, and a null or empty
        // list loops over nothing.
        cinemaApi.fetchCinemasByLocation(cityId, new NetworkManager.NetworkListener<OnlineCityCinemaListBean>() {
            @Override
            public void onSuccess(OnlineCityCinemaListBean result, String msg) {
                showSuccess();
                finishRefresh();
                // A null result keeps the previous allCinemas but still sorts and shows it again.
                if (result != null) {
                    allCinemas = result.getCinemaInfoList();
                    for (CinemaBaseInfoBean cinemaInfoBean : CollectionUtils.isEmpty(allCinemas) ? new ArrayList<CinemaBaseInfoBean>() : allCinemas) {
                        if (locationInfo != null) {
                            cinemaInfoBean.setLocalLatlng(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
                        }
                    }
                }
                // Runs on every success, so even a null result re-sorts and shows the current
                // data.
                refreshCinemaData();
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                // Failure ends the refresh and shows the error view; the previous lists stay as
                // they are.
                finishRefresh();
                showError();
            }
        });
    }

    /**
     * 这里的刷新和筛选是分开的，
     * 1.用cinemaList2和定位信息得到最新的过滤数组和收藏数组，
     * 2.将这两个数组带着用户的筛选选项作为参数进行二次过滤，然后更新影院列表
     */
    private void refreshCinemaData() {
        // Rebuilds filteredCinemas and favoredCinemas from allCinemas and the location. It must
        // run before filterAndShowCinemas reads them.
        CinemaUtils.sortCinemas(locationInfo, allCinemas, filteredCinemas, favoredCinemas);
        filterAndShowCinemas();
    }


    private void filterAndShowCinemas() {
        // Example: featureIndex 2 with names [A, B, C] gives feature C; with index -1 or no names
        // loaded, the empty string is passed.
        String feature ="";
        if (featureIndex >= 0 && CollectionUtils.isNotEmpty(featureNames)) {
            feature = featureNames.get(featureIndex);
        }
        // The sort, the feature and both index pairs are applied together over the sorted and
        // favoured lists, with districts and subways for lookup.
        List<CinemaBaseInfoBean> filtered = CinemaUtils.filterCinemas(sortType, feature, businessIndex, businessSubIndex, stationIndex, stationSubIndex, filteredCinemas, favoredCinemas, districts, subways);
        showCinemas(filterChanged, filtered);
    }

    private void loadFeatureList() {
        ticketApi.getCinemaFeatureList(new NetworkManager.NetworkListener<CinemaFeatureListBean>() {

            @Override
            public void onSuccess(CinemaFeatureListBean result, String msg) {
                // Stores the tags for filterAndShowCinemas and hands them to the filter bar; on
                // failure nothing changes.
                featureNames = result.getScreenxs();
                applyFilterTags(featureNames);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
            }
        });
    }

    private void loadScreenings() {

        cinemaApi.fetchScreenings(cityId, "", "", new NetworkManager.NetworkListener<CinemaScreeningBean>() {
            @Override
            public void onSuccess(CinemaScreeningBean result, String msg) {

                // Stops without touching the lists when the filter root view is absent.
                if (isFilterRootNull()) {
                    return;
                }
                // Hands the reply and the district and subway lists to fillFilterOptions, then
                // shows those same lists in the filter bar.
                CinemaUtils.fillFilterOptions(result, districts, subways);
                //筛选option可能会随城市变化而变化
                showFilterData(districts, subways);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
            }
        });
    }

    private void loadBanners() {
        // Requests banners for the current city with the list page id, the banner id and 0.
        filmApi.getCommendBanners(cityId, PAGE_CINEMA_LIST, PAGE_CINEMA_LIST_BANNER, 0, new NetworkManager.NetworkListener<CommendAdBanner>() {
            @Override
            public void onSuccess(CommendAdBanner result, String msg) {
                // A null reply or an empty ad list leaves the banners unchanged.
                if (result == null || CollectionUtils.isEmpty(result.getAdvertisementList())) {
                    return;
                }
                // 直接显示banner
                showBanners(result.getAdvertisementList());


            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
            }
        });
    }


    @Override
    public void onEvent(BaseTitleView.ActionType actionType, String content) {
        // Cancel leaves search mode; a submitted search is saved to history under the same key
        // that the clear button empties.
        if (BaseTitleView.ActionType.TYPE_CANCEL == actionType) {
            //点击取消，退出搜索
            exitSearchMode();
        } else if (BaseTitleView.ActionType.TYPE_SEARCH == actionType) {
            CinemaUtils.saveSearchHistory(content, "cinema_search_history");
        } else if (BaseTitleView.ActionType.TYPE_CONTENT_CHANGED == actionType) {
            // Reacts only when the text differs from the last value: empty text shows history,
            // anything else searches; searchText is updated afterwards.
            if (!content.equals(searchText)) {
                if (TextUtils.isEmpty(content)) {
                    refreshSearchHistory();
                } else {
                    search(content);
                }
                searchText = content;
            }
        }
    }

    // 返回键处理：搜索模式下退出搜索并返回true
    public boolean handleBackPressed() {
        // Returns true when the press was used to leave search mode, false to let the caller
        // handle it.
        if (searchMode) {
            exitSearchMode();
            return true;
        }
        return false;
    }

    private void exitSearchMode() {
        // Switches analytics back to the list page, then leaves search and resets searchText, so
        // the first text typed next is always treated as a change.
        TCAgent.onPageEnd(this.getContext(), "cinemaSearchPage");
        TCAgent.onPageStart(this.getContext(), "cinemaList");
        exitSearch();
        searchMode = false;
        searchText = "";
    }

    public void search(String keyword) {
        // Searches only filteredCinemas; a null or empty list shows the empty result without
        // calling searchCinemas.
        if (filteredCinemas == null || filteredCinemas.size() == 0) {
            showSearchEmpty();
            return;
        }
        List<CinemaBaseInfoBean> result = CinemaUtils.searchCinemas(keyword, filteredCinemas, districts);
        if (CollectionUtils.isEmpty(result)) {
            showSearchEmpty();
        } else {
            showSearchResults(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCinemaStatusEvent(CinemaStatusEventBean event) {
        // Only recorded here; the reload happens in the next onResume.
        pendingCinemaStatusRefresh = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from showtimes with an uncollected result reloads at once and clears the
        // pending status flag, since this reload covers it.
        if (requestCode == CinemaShowtimeActivity.REQUEST_CODE && resultCode == CinemaShowtimeActivity.RESULT_UNCOLLECTED) {
            loadCinemaList();
            pendingCinemaStatusRefresh = false;
        }


    }

    @Override
    public void onDestroyView() {
        // Pending posts, such as the status-bar restore, are dropped before the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
