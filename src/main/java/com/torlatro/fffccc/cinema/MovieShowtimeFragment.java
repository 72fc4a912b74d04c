/*
 * Shows the cinemas that screen one movie, grouped by show date, with sorting, feature, district
 * and subway filters, keyword search and a banner. initView requests location permissions and then
 * locates the device whatever the grant result. The first location result loads showtimes,
 * features and banners; later results reload only showtimes. The showtimes response builds the
 * date tabs, picks the selected date's cinemas, sorts and filters them, and fetches district and
 * subway options for that date. Date-tab, filter, search and refresh events change shared fields
 * (selected index, filter ids, cinema lists) and redraw through the base fragment's show methods.
 */
package com.torlatro.fffccc.cinema;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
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
import com.torlatro.fffccc.cinema.bean.MovieDateOnShowTimeBean;
import com.torlatro.fffccc.cinema.bean.MovieDateOnShowTimeListBean;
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
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电影排期
 */
public class MovieShowtimeFragment extends CinemaListBaseFragment implements
    CinemaFilter.FilterListener, BaseTitleView.TitleActionListener, OnRefreshListener {

  /**
   * Page identifiers sent with the banner request in loadBanners.
   */
  private static final String SHOW_DETAIL_PAGE_ID = "movieShowDetail";
  private static final String SHOW_DETAIL_BANNER_PAGE_ID = "movieShowDetailBanner";
  private String movieName = "";
  /**
   * Holds the string form of getShowDate(). Only an argument of exactly eight characters seeds it,
   * and buildDateLabels matches it against the labels to choose the initial tab.
   */
  private String selectedDate; // 选中的日期
  /**
   * Must stay below showDates.size(). buildDateLabels resets it to 0 when a newly loaded list is
   * shorter.
   */
  private int selectedDateIndex = 0; // 在日期列表中的下标
  /**
   * Separates the first location result, which loads the whole page, from later ones, which
   * refetch showtimes only.
   */
  private boolean firstLoad = true;

  // filter
  private boolean hasFilter;
  /**
   * resetFilters restores this default. In onFilterChanged, choosing the sort already in effect
   * returns early.
   */
  private CinemaFilter.FilterEventType sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE; // 默认按距离排序
  /**
   * Zero means no restriction. The business pair (district and area) and the subway pair (subway
   * and station) exclude each other: setting one pair zeroes the other.
   */
  private int districtId = 0;
  private int businessAreaId = 0;
  private int subwayId = 0;
  private int stationId = 0;
  /**
   * -1 means no feature is selected. Any other value is an index into features, read by
   * applyFilters.
   */
  private int selectedFeatureIndex = -1;

  // common
  private LocationInfo location;
  private RxPermissions rxPermissions;

  // datas
  private List<CinemaBaseInfoBean> allCinemas = new ArrayList<>(); // 当天所有电影院
  /**
   * Both lists are passed to CinemaUtils.sortCinemas and filterCinemas. allCinemas is also the
   * source for keyword search and for the clear-filter view.
   */
  private List<CinemaBaseInfoBean> sortedCinemas = new ArrayList<>(); // 已排序电影院
  private List<MovieDateOnShowTimeBean> showDates; // 电影上映日期列表
  private List<CinemaBaseInfoBean> dateCinemas; // 当前日期选择的电影院
  private List<DistrictBean> districts = new ArrayList<>(); // 商圈列表
  private List<SubwayBean> subways = new ArrayList<>(); // 地铁列表
  private List<String> features = new ArrayList<>(); // 特色列表
  private List<String> dateLabels; // 日期标签列表
  private String searchKeyword;
  /**
   * Created in initListener and handed to showShowtimeDates. Each tab view's tag must be its
   * Integer index, because onDateTabClick casts it to int.
   */
  private View.OnClickListener dateClickListener;
  // ui
  @BindView(R.id.fragment_hot_empty)
  LinearLayout mEmpty;
  @BindView(R.id.fragment_movie_showtime_search_iv)
  ImageView mSearch;
  /**
   * Bound to the looper of the thread that constructs the fragment. Date-tab runnables still
   * queued here are removed in onDestroyView.
   */
  private Handler mainHandler = new Handler();
  // search flag
  private boolean inSearch;

  private UserApi userApi;
  private TicketOrderApi ticketOrderApi;
  private CinemaApi cinemaApi;
  private FilmApi filmApi;

  /**
   * Set by a login event and consumed once in onResume, which reruns the permission and location
   * flow.
   */
  private boolean needReloadOnResume;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageType = PageEnum.MOVIE_SHOWTIME;
    // The arguments bundle must be set, or getArguments() here throws.
    movieId = getArguments().getString("movie_id");
    movieName = getArguments().getString("movie_name");
    // A date of any other length is ignored. selectedDate then stays null, so no label matches and
    // the tab at selectedDateIndex, 0 at first, is shown.
    String selectedDate = getArguments().getString("key_movie_showtime_date");
    if (!TextUtils.isEmpty(selectedDate) && selectedDate.length() == 8) {
      this.selectedDate = selectedDate;
    }
  }

  @Override
  protected int getLayoutId() {
    return super.getLayoutId();
  }

  @Override
  protected boolean isStartEventBus() {
    return true;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    StatusBarHelper.setStatusBarLightMode(getActivity());

    rxPermissions = new RxPermissions(this);
    // Each API object is created only if absent, so a repeated initView reuses the instances whose
    // requests onDestroyView cancels.
    if (cinemaApi == null) cinemaApi = new CinemaApi();
    if (userApi == null) userApi = new UserApi();
    if (ticketOrderApi == null) ticketOrderApi = new TicketOrderApi();
    if (filmApi == null) filmApi = new FilmApi();

    // Without a name in the arguments, the title is set later from the showtimes response.
    if (!TextUtils.isEmpty(movieName)) setShowtimeTitle(movieName);

    // Starts the permission, location and data chain. No list data loads until location reports
    // back.
    requestPermissions();
  }

  private void requestPermissions() {
    // All four permissions are requested together, and RxPermissions emits one combined Boolean
    // for them.
    rxPermissions.request(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean aBoolean) throws Exception {
        onPermissionResult(aBoolean);
      }

      public void onPermissionResult(Boolean aBoolean) throws Exception {
        // The grant result is ignored. Location is tried even after a denial, and a failure falls
        // back to the default city.
        MovieShowtimeFragment.this.startLocation();
      }
    });
  }

  // 定位（不论权限结果）
  private void startLocation() {
    CityLocationHelper
        .locateWithRefresh(
            App.getInstance(), true, new OnLocationCallback() {
              @Override
              public void onLocationSuccess(LocationInfo locationInfo) {
                // A null result from the helper is treated the same as a failure.
                if (locationInfo != null) {
                  MovieShowtimeFragment.this.location = locationInfo.clone();
                  MovieShowtimeFragment.this.onLocationResult(true);
                } else {
                  MovieShowtimeFragment.this.onLocationResult(false);
                }
              }

              @Override
              public void onLocationFailure(LocationException error) {
                MovieShowtimeFragment.this.onLocationResult(false);
              }
            });
  }

  // 处理定位结果
  private void onLocationResult(boolean result) {
    // On failure the default city is used with 0,0 coordinates. Sorting and the cinemas' LatLng
    // values then work from zero rather than from a null location.
    if (!result) {
      location = new LocationInfo();
      location.setCityId(CityLocationHelper.getCityIdOrDefault());
      location.setCityName(CityLocationHelper.getCityNameOrDefault());
      location.setLongitude(0);
      location.setLatitude(0);
    }
    setListEnabled(result);
    // cityId is taken from the location, so each location result can switch the city used by all
    // later requests.
    cityId = location.getCityId();
    // Only the first result also loads features and banners. A later result, such as the one after
    // a login rerun in onResume, refetches showtimes alone.
    if (firstLoad) {
      firstLoad = false;
      reloadData();
    } else loadShowtimes();
  }

  @Override
  protected void initListener() {
    super.initListener();
    setRefreshListener(this);
    setFilterListener(this);
    setTitleListener(this);

    dateClickListener = (v) -> onDateTabClick(v);
  }

  private void onDateTabClick(View v) {
    // Posted to the handler so the tab switch runs after the current click is handled. Pending
    // posts are cleared in onDestroyView.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        int newDateIndex = (int) v.getTag();
        // selectShowtimeDate receives both the previous and the new index, so selectedDateIndex
        // may be overwritten only after this call.
        selectShowtimeDate(selectedDateIndex, newDateIndex);
        selectedDateIndex = newDateIndex;
        updateSelectedDate();

        // A date without cinemas shows the empty list. Otherwise the filter is hidden, every
        // cinema is shown, and then the sorted and filtered list replaces it.
        if (CollectionUtils.isEmpty(dateCinemas)) {
          showCinemas(hasFilter, dateCinemas);
        } else {
          showAllCinemas();
          applyFilterOptions();
        }
        // Filter options are refetched for the selectedDate that updateSelectedDate has just set.
        loadScreenings();
      }
    });
  }

  @Override
  protected void initDatas() {
    super.initDatas();
    showLoading();
  }

  @Override
  protected void onNetReload(View v) {
    super.onNetReload(v);
    showLoading();
    reloadData();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!firstLoad) {

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // While inSearch is true the search page is reported instead, matching the page started in
    // onClick.
    TCAgent.onPageStart(getContext(), (!inSearch) ? "movieTimeList" : "cinemaSearchPage");
    if (needReloadOnResume) {
      // A login that arrived while the fragment was paused is handled here. When firstLoad is
      // already false, only showtimes reload.
      requestPermissions();
      needReloadOnResume = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    TCAgent.onPageEnd(getContext(), (!inSearch) ? "movieTimeList" : "cinemaSearchPage");
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // The reload is asynchronous, so the filter reset below is already in place when the showtimes
    // response applies filters.
    showLoading();
    reloadData();
    resetFilters();
  }

  @Override
  public void onFilterChanged(CinemaFilter.FilterEventType type, int index, int subIndex) {
    // Choosing the sort already in effect returns without redrawing. Re-selecting the current
    // feature index below does the same.
    if (type == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
      if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
        return;
      } else {
        sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
      }
    } else if (type == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
      if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
        return;
      } else {
        sortType = CinemaFilter.FilterEventType.TYPE_SORT_PRICE;
      }
    } else if (type == CinemaFilter.FilterEventType.TYPE_FEATURE) {
      if (selectedFeatureIndex == index) return;
      selectedFeatureIndex = index;
    } else if (type == CinemaFilter.FilterEventType.TYPE_BUSINESS) {
      // For a business pick, subIndex is the district and index the area. For a station pick,
      // subIndex goes to subwayId and index to stationId.
      districtId = subIndex;
      businessAreaId = index;
      subwayId = 0;
      stationId = 0;
    } else if (type == CinemaFilter.FilterEventType.TYPE_STATION) {
      districtId = 0;
      businessAreaId = 0;
      subwayId = subIndex;
      stationId = index;
    }

    // Any change that gets past the early returns, including a type not handled above, marks
    // filters as active and filters the current lists again.
    hasFilter = true;
    applyFilters();
  }

  @OnClick({
      R.id.fragment_movie_showtime_back_iv,
      R.id.fragment_movie_showtime_search_iv,
      R.id.layout_cinema_list_filter_empty_clear_tv,
      R.id.layout_cinema_list_search_history_clear_tv,R.id.layout_the_city_not_seating
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fragment_movie_showtime_back_iv:
        getActivity().finish();
        break;
      case R.id.fragment_movie_showtime_search_iv: // 搜索
        // Switches page timing from the showtime list to search, the reverse of exitSearchMode.
        TCAgent.onPageEnd(getContext(), "movieTimeList");
        TCAgent.onPageStart(getContext(), "cinemaSearchPage");

        inSearch = true;
        enterSearch();
        break;
      case R.id.layout_cinema_list_filter_empty_clear_tv: // 清空筛选
        // After the reset, hasFilter is false, so every cinema of the loaded set is shown
        // unfiltered.
        resetFilters();
        showCinemas(hasFilter, allCinemas);
        break;
      case R.id.layout_cinema_list_search_history_clear_tv: // 清空搜索记录
        // Passes null as the list stored under the history key, then redraws the history view.
        CinemaUtils.saveHistoryList(null, "cinema_search_history");
        showSearchList();
        break;
      case R.id.layout_the_city_not_seating:
        JumpHelper.startCityChangeActivityForResult(mActivity, 0);
        break;
    }
  }

  @Override
  public void onDestroyView() {
    // 取消网络请求
    if (cinemaApi != null) cinemaApi.cancel();
    if (userApi != null) userApi.cancel();
    if (ticketOrderApi != null) ticketOrderApi.cancel();
    if (filmApi != null) filmApi.cancel();

    // Drops queued date-tab runnables so none of them touch views after those views are destroyed.
    mainHandler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  // 刷新整页数据
  private void reloadData() {
    // Three independent requests whose responses may arrive in any order. Only the showtimes
    // response rebuilds the list.
    loadShowtimes();
    loadFeatures();
    loadBanners();
  }

  /**
   * 加载影院放映时间接口
   */
  private void loadShowtimes() {
    cinemaApi
        .fetchShowtimesByFilm(
            cityId, movieId, new NetworkManager.NetworkListener() {
              @Override
              public void onSuccess(Object result, String url) {
                // result is cast to MovieDateOnShowTimeListBean, so a response of any other type
                // throws ClassCastException here.
                handleShowtimes((MovieDateOnShowTimeListBean) result, url);
              }

              public void handleShowtimes(MovieDateOnShowTimeListBean showtimeListBean, String url) {
                // Loading state and the refresh indicator end on every successful response,
                // including an empty one.
                MovieShowtimeFragment.this.showSuccess();
                MovieShowtimeFragment.this.finishRefresh();

                if (showtimeListBean != null) {
                  // 获得movie name
                  if (TextUtils.isEmpty(movieName)) {
                    movieName = showtimeListBean.getMovieName();
                    setShowtimeTitle(movieName);
                  }
                }

                // A null bean or an empty date list shows an empty list and the empty view, and
                // hides the search button.
                if (null == showtimeListBean
                        || CollectionUtils
                        .isEmpty(showtimeListBean.getDateOnShowTimeList())) {
                  showCinemas(hasFilter, null);
                  mEmpty.setVisibility(View.VISIBLE);
                  mSearch.setVisibility(View.GONE);
                  return;
                }
                mEmpty.setVisibility(View.GONE);
                mSearch.setVisibility(View.VISIBLE);

                showDates = showtimeListBean.getDateOnShowTimeList();

                // 显示日期标签
                buildDateLabels();
                // buildDateLabels must run before the tabs and updateSelectedDate, because it may
                // move selectedDateIndex to the matching date or back to 0.
                showShowtimeDates(
                        selectedDateIndex, dateLabels, showDates, dateClickListener);
                updateSelectedDate();

                // Screening filter options are fetched only when the chosen date has cinemas.
                if (CollectionUtils.isEmpty(dateCinemas)) {
                  showCinemas(hasFilter, null);
                } else {
                  applyFilterOptions();
                  loadScreenings();
                }
              }

              @Override
              public void onFailure(NetworkException e, String url) {
                MovieShowtimeFragment.this.showError();
                MovieShowtimeFragment.this.finishRefresh();
              }
            });
  }

  // 过滤选项
  private void applyFilterOptions() {
    // Must run before applyFilters, which reads the allCinemas and sortedCinemas lists passed here
    // alongside the location and the date's cinemas.
    CinemaUtils.sortCinemas(location, dateCinemas, allCinemas, sortedCinemas);
    applyFilters();
  }

  // 应用筛选
  private void applyFilters() {
    String feature = "";
    // Index -1 or an empty feature list leaves the feature as an empty string.
    if (selectedFeatureIndex >= 0 && CollectionUtils.isNotEmpty(features)) {
      feature = features.get(selectedFeatureIndex);
    }
    List<CinemaBaseInfoBean> cinemaBaseInfoBeans =
        CinemaUtils
            .filterCinemas(
                sortType,
                feature,
                districtId,
                businessAreaId,
                subwayId,
                stationId,
                allCinemas,
                sortedCinemas,
                districts,
                subways);
    showCinemas(hasFilter, cinemaBaseInfoBeans);
  }

  /**
   * 特色列表接口
   */
  private void loadFeatures() {
    ticketOrderApi.getCinemaFeatureList(new NetworkManager.NetworkListener() {
      @Override
      public void onSuccess(Object result, String url) {
        handleFeatures((CinemaFeatureListBean) result, url);
      }

      public void handleFeatures(CinemaFeatureListBean list, String url) {
        // Replaces the list that selectedFeatureIndex indexes into.
        features = list.getScreenxs();
        applyFilterTags(features);
      }

      // A failed request leaves the previous feature list and tags as they were.
      @Override
      public void onFailure(NetworkException e, String url) {}
    });
  }

  /**
   * 筛选条件接口（商圈、地铁站）
   */
  private void loadScreenings() {
    cinemaApi
        .fetchScreenings(
            cityId, movieId, selectedDate, new NetworkManager.NetworkListener() {
              @Override
              public void onSuccess(Object result, String url) {
                handleScreenings((CinemaScreeningBean) result, url);
              }

              public void handleScreenings(CinemaScreeningBean screening, String url) {
                // Returns without touching the filter when isFilterRootNull reports no filter
                // root.
                if (isFilterRootNull()) return;
                // districts and subways are filled from the response, displayed here, and later
                // read by filterCinemas and searchCinemas.
                CinemaUtils.fillFilterOptions(screening, districts, subways);
                showFilterData(districts, subways);
              }

              @Override
              public void onFailure(NetworkException e, String url) {}
            });
  }

  /**
   * 获取banner接口
   */
  private void loadBanners() {
    filmApi
        .getCommendBanners(
            cityId,
            SHOW_DETAIL_PAGE_ID,
            SHOW_DETAIL_BANNER_PAGE_ID,
            0, new NetworkManager.NetworkListener() {
              @Override
              public void onSuccess(Object result, String url) {
                handleBanner((CommendAdBanner) result, url);
              }

              public void handleBanner(CommendAdBanner commendAdBanner, String url) {
                // Missing banner data leaves any banners already shown as they are.
                if (commendAdBanner == null
                    || CollectionUtils.isEmpty(commendAdBanner.getAdvertisementList())) {
                  // 没有数据
                  return;
                }
                showBanners(commendAdBanner.getAdvertisementList());
              }

              @Override
              public void onFailure(NetworkException e, String url) {}
            });
  }

  private void buildDateLabels() {
    // Without dates, dateLabels keeps its previous value.
    if (CollectionUtils.isEmpty(showDates)) return;
    dateLabels = new ArrayList<>();
    // For example, index 5 from an earlier seven-date list becomes 0 when the new list has three
    // dates, before matching selectedDate.
    if (selectedDateIndex >= showDates.size()) selectedDateIndex = 0;
    for (int i = 0, size = showDates.size(); i < size; i++) {
      String date = String.valueOf(showDates.get(i).getShowDate());
      dateLabels.add(date);

      // If no label equals selectedDate, selectedDateIndex keeps its previous value, or 0 when
      // that value is beyond the new list.
      if (date.equals(selectedDate)) selectedDateIndex = i;
    }
  }

  private void updateSelectedDate() {
    // Requires showDates to be non-null and selectedDateIndex to be in range. Callers run
    // buildDateLabels first or take the index from a tab tag.
    MovieDateOnShowTimeBean bean = showDates.get(selectedDateIndex);
    selectedDate = String.valueOf(bean.getShowDate());
    setShowDate(selectedDate);

    dateCinemas = bean.getCinemaInfList();
    // Writes the device coordinates and the selected date into each of the date's cinema beans.
    // With the fallback location these coordinates are 0,0.
    if (CollectionUtils.isNotEmpty(dateCinemas) && location != null) {
      for (CinemaBaseInfoBean cinema : dateCinemas) {
        cinema.setLocalLatlng(new LatLng(location.getLatitude(), location.getLongitude()));
        cinema.setShowDate(selectedDate);
      }
    }
  }

  @Override
  public void onEvent(BaseTitleView.ActionType actionType, String keyword) {
    if (BaseTitleView.ActionType.TYPE_CANCEL == actionType) {
      exitSearchMode();
    } else if (BaseTitleView.ActionType.TYPE_SEARCH == actionType) {
      // The search action only records history. Results are produced by content changes.
      CinemaUtils.saveSearchHistory(keyword, "cinema_search_history");
    } else if (BaseTitleView.ActionType.TYPE_CONTENT_CHANGED == actionType && !keyword.equals(searchKeyword)) {
      // 关键字发生改变，重新搜索
      if (TextUtils.isEmpty(keyword)) {
        // An emptied search box shows the history instead of results.
        refreshSearchHistory();
      } else {
        searchByKeyword(keyword);
      }
      // Stored so that repeating the same keyword is ignored. exitSearchMode resets it to an empty
      // string, and a content-change keyword must not be null.
      searchKeyword = keyword;
    }
  }

  /**
   * Returns true when the back press was used to leave search, in which case the host should not
   * go back.
   */
  public boolean handleBackPressed() {
    if (inSearch) {
      exitSearchMode();
      return true;
    }
    return false;
  }

  private void exitSearchMode() {
    TCAgent.onPageEnd(getContext(), "cinemaSearchPage");
    TCAgent.onPageStart(getContext(), "movieTimeList");

    exitSearch();
    inSearch = false;
    searchKeyword = "";
  }

  // 搜索
  private void searchByKeyword(String keyword) {
    // With no cinemas loaded, the empty result is shown without calling searchCinemas.
    List<CinemaBaseInfoBean> data = new ArrayList<>();
    if (CollectionUtils.isEmpty(allCinemas)) {
      showSearchEmpty();
      return;
    }
    data = CinemaUtils.searchCinemas(keyword, allCinemas, districts);
    if (CollectionUtils.isEmpty(data)) {
      showSearchEmpty();
      return;
    }
    showSearchResults(data);
  }

  // 重置筛选条件
  private void resetFilters() {
    // Restores the same defaults as the field initializers. The cinema list is not redrawn here;
    // callers redraw it.
    sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
    districtId = 0;
    businessAreaId = 0;
    subwayId = 0;
    stationId = 0;
    selectedFeatureIndex = -1;
    hasFilter = false;

    showFilter();
  }

  private void showAllCinemas() {
    // Clears only districtId. The other filter ids stay set and are applied again by the
    // applyFilterOptions call that follows in onDateTabClick.
    districtId = 0;
    hideFilter();
    showCinemas(false, allCinemas);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only that activity's request code with RESULT_UNCOLLECTED reloads the page and posts
    // CinemaStatusEventBean.
    if (requestCode == CinemaShowtimeActivity.REQUEST_CODE && resultCode == CinemaShowtimeActivity.RESULT_UNCOLLECTED) {
      reloadData();
      org.greenrobot.eventbus.EventBus.getDefault().post(new CinemaStatusEventBean());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogin(LoginEvent loginEvent) {
    // Only sets a flag; the reload waits for the next onResume.
    needReloadOnResume = true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangedCityEvent(CityChangedEvent cityChangedEvent) {
    showLoading();
    // cityId is replaced without relocating. The next location result sets it from the location
    // again.
    cityId = cityChangedEvent.newCityId;
    reloadData();
  }
}
