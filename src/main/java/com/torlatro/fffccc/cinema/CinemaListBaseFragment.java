/*
 * Runs one fragment that shows either a cinema list or a movie's showtime cinemas, as chosen by
 * pageType, which picks the layout and decides how a tapped cinema opens. Subclasses feed it data
 * through hooks such as showCinemas, showBanners, showFilterData, showShowtimeDates and
 * showSearchResults, and receive user actions through the title, filter and refresh listeners they
 * install. enterSearch and exitSearch swap between the main layout and a search layer, whose body
 * shows saved history, results or an empty notice. Alongside this, a location bar registers a
 * receiver with the shared LocationHelper, asks for permission when needed and writes each
 * one-shot fix into mTvLocation.
 */
package com.torlatro.fffccc.cinema;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.cinema.adapter.CinemaListAdapter;
import com.torlatro.cinema.adapter.CinemaSearchHistoryAdapter;
import com.torlatro.fffccc.cinema.bean.CinemaBaseInfoBean;
import com.torlatro.fffccc.cinema.bean.DistrictBean;
import com.torlatro.fffccc.cinema.bean.MovieDateOnShowTimeBean;
import com.torlatro.fffccc.cinema.bean.ShowtimeBean;
import com.torlatro.fffccc.cinema.bean.SubwayBean;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.cinema.data.LocationHelper;
import com.torlatro.fffccc.cinema.widget.CinemaFilter;
import com.torlatro.fffccc.cinema.widget.LocationDialog;
import com.torlatro.fffccc.cinema.widget.SearchTitleView;
import com.torlatro.fffccc.common.base.BaseFragment;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.ads.common.bean.BannerAdBean;
import com.torlatro.fffccc.common.utils.DoubleClickUtil;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.widget.BannerLayout;
import com.torlatro.fffccc.common.widget.BaseTitleView;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CinemaListBaseFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BannerLayout.BannerClickListener {
    /**
     * Fragment-owned list of the last banner ads passed to showBanners; each non-empty call clears
     * and refills it, so the banner view keeps reading the same list object.
     */
    private List<AdInfo> bannerAdList = new ArrayList<>();
    /**
     * Decides which branch onItemClick takes on a cinema tap and whether scrollToTop does
     * anything.
     */
    protected PageEnum pageType;
    @BindView(R.id.title_root)
    View mTitleRoot;
    @BindView(R.id.title_search_root)
    View mTitleSearchRoot;
    @BindView(R.id.layout_cinema_list_main_rl)
    View mMainLayout;

    @BindView(R.id.layout_cinema_list_search_rl)
    View mSearchLayout;
    @BindView(R.id.layout_cinema_list_search_history_ll)
    View mSearchHistoryLL;
    @BindView(R.id.layout_cinema_list_search_irecyclerview)
    RecyclerView mSearchIRecyclerView;
    @BindView(R.id.layout_cinema_list_search_history_recyclerview)
    RecyclerView mSearchHistoryRecyclerView;
    @BindView(R.id.layout_cinema_list_search_empty_tv)
    TextView mSearchEmptyTv;
    @BindView(R.id.layout_cinema_list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_cinema_list_filter_empty_ll)
    View mFilterEmptyLayout;
    @BindView(R.id.location_include)
    View mLocationInclude;
    @BindView(R.id.layout_cinema_list_smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_location_refresh)
    ImageView mIvLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.layout_cinema_list_filter_root_rl)
    View mfilterRoot;
    @Nullable
    @BindView(R.id.fragment_cinema_city_name_tv)
    TextView mCityNameTv;
    @Nullable
    @BindView(R.id.fragment_movie_showtime_title_tv)
    TextView mMovieShowtimeTitleTv;
    @Nullable
    @BindView(R.id.fragment_movie_showtime_date_sv)
    HorizontalScrollView mMovieShowtimeDateScrollView;
    @Nullable
    @BindView(R.id.fragment_movie_showtime_date_list_ll)
    LinearLayout mMovieShowtimeDateListLayout;

    /**
     * Holds plain keyword strings; onItemClick casts its items to String.
     */
    private CinemaSearchHistoryAdapter searchHistoryAdapter;
    private BannerLayout bannerLayout;
    private SearchTitleView searchTitleBar;
    private CinemaFilter cinemaFilter;
    private CinemaListAdapter cinemaAdapter;

    // 用户保存影院详情的影院数据列表
    private List<CinemaBaseInfoBean> cinemaList;

    /**
     * A separate adapter for search results, so the main cinema list keeps its data while the
     * search layer is open.
     */
    private CinemaListAdapter searchResultAdapter;
    protected String cityId;
    /**
     * A decimal string set through setShowDate; on the showtime page it is parsed with
     * Long.valueOf when a cinema is opened, so it must be numeric by then.
     */
    private String showDate;
    /**
     * On the showtime page, cinema taps do nothing while this is empty.
     */
    protected String movieId;

    /**
     * Acts only on the cinema list page; on the showtime page the call has no effect.
     */
    public void scrollToTop() {
        if (pageType == PageEnum.CINEMA_LIST && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        // Reads pageType, so a subclass has to assign it before the base class inflates the view.
        return pageType == PageEnum.CINEMA_LIST ? R.layout.fragment_cinema : R.layout.fragment_movie_showtime;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binds the @BindView fields against mRootView; every later step in this method assumes
        // the non-nullable ones were found.
        ButterKnife.bind(this, mRootView);
        setTitleShow(false);
        searchTitleBar = new SearchTitleView((MBaseActivity)
                getContext(), mTitleSearchRoot, BaseTitleView.StructType.TYPE_SEARCH_SHOW_SEARCH_ONLY, null);
        // Only pull-to-refresh is used here; the list does not page.
        mRefreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        cinemaAdapter = new CinemaListAdapter((MBaseActivity) getContext(), null, this);
        // The header holds the banner view, so banners scroll with the cinema list; bannerLayout
        // is looked up from this header further down.
        View view = View.inflate(getContext(), R.layout.layout_cinema_list_header, null);
        cinemaAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(cinemaAdapter);

        mSearchIRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultAdapter = new CinemaListAdapter((MBaseActivity) getContext(), null, this);
        mSearchIRecyclerView.setAdapter(searchResultAdapter);

        mSearchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchHistoryAdapter = new CinemaSearchHistoryAdapter(null);
        mSearchHistoryRecyclerView.setAdapter(searchHistoryAdapter);

        bannerLayout = (BannerLayout) view.findViewById(R.id.layout_cinema_list_header_ad_bannerview);
        // The filter widget builds inside mfilterRoot; setFilterListener adds its listener later,
        // and onDestroy releases it.
        cinemaFilter = new CinemaFilter((MBaseActivity)
                getContext(), mfilterRoot, null);

        // The date strip stays hidden until showShowtimeDates has dates to draw.
        if (mMovieShowtimeDateScrollView != null) {
            mMovieShowtimeDateScrollView.setVisibility(View.GONE);
        }
        mFilterEmptyLayout.setVisibility(View.GONE);
        // Touching the results list drops the keyboard and the search box focus.
        mSearchIRecyclerView.setOnTouchListener(this::onSearchTouch);
        //拖动列表时隐藏定位栏，停止后显示
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {

                // SCROLL_STATE_SETTLING matches neither branch, so after a fling the bar stays
                // hidden until the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mLocationInclude.setVisibility(View.GONE);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLocationInclude.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Locating starts only after the views are bound, because startLocating writes into
        // mTvLocation.
        initLocation();
    }

    private boolean onSearchTouch(View v, MotionEvent event) {
        hideKeyboard();
        if (searchTitleBar != null) {
            searchTitleBar.clearFocus();
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls after the
        // keyboard is hidden.
        return false;
    }


    @Override
    protected void initListener() {
        // All three adapters report to the same onItemClick, which tells them apart by the id of
        // the tapped item's root view.
        cinemaAdapter.setOnItemClickListener(this);
        searchResultAdapter.setOnItemClickListener(this);
        searchHistoryAdapter.setOnItemClickListener(this);
        mLocationInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from locating is printed rather than thrown out of the click
                // handler.
                try {
                    requestLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each case id is the root view of one adapter's item layout, so the id also tells which
        // adapter's data the position indexes into.
        switch (view.getId()) {
            case R.id.adapter_cinema_list_search_history_item_root_ll:
                // A history tap fills the search box and fires the same TYPE_CONTENT_CHANGED event
                // that typing would, so the listener installed by setTitleListener runs the
                // search.
                String keyword = (String) adapter.getData().get(position);
                searchTitleBar.setContent(keyword);
                BaseTitleView.TitleActionListener mTitleActionListener = searchTitleBar.getListener();
                if (mTitleActionListener != null) {
                    mTitleActionListener.onEvent(BaseTitleView.ActionType.TYPE_CONTENT_CHANGED, keyword);
                }
                break;
            case R.id.adapter_cinema_list_item_root_rl:
                // Both the main list and the search results land here with CinemaBaseInfoBean
                // items; the store id is sent as a string.
                CinemaBaseInfoBean cinemaBaseInfoBean = (CinemaBaseInfoBean) adapter.getData().get(position);
                if (pageType == PageEnum.MOVIE_SHOWTIME) {
                    // On the showtime page nothing opens without a movie id.
                    if (!TextUtils.isEmpty(movieId)) {
                        JumpHelper.startCinemaShowtimeActivity(getContext(), this,
                                String.valueOf(cinemaBaseInfoBean.getStoreId()), movieId, Long.valueOf(showDate), cityId, 10);
                    }
                } else if (pageType == PageEnum.CINEMA_LIST) {
                    // The cinema list page passes no movie id, show date 0 and 0 in place of the 10
                    // used on the showtime page.
                    JumpHelper.startCinemaShowtimeActivity(getContext(), this,
                            String.valueOf(cinemaBaseInfoBean.getStoreId()), "", 0, cityId, 0);
                }
                break;
            case R.id.adapter_movie_showtime_cinema_showtime_item_root_ll:
                // Opens seat selection with the showtime id and the string form of
                // buildDefaultPageBean; a null item is skipped.
                ShowtimeBean bean = (ShowtimeBean) adapter.getData().get(position);
                if (bean != null) {
                    JumpHelper.startSeatSelectActivity(getContext(),
                            String.valueOf(bean.getShowtimeId()), this.buildDefaultPageBean().toString());
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cinemaFilter != null) {
            cinemaFilter.release();
        }
        // The location client outlives this screen, so its fixes must stop reaching it.
        LocationHelper.getInstance().getLocationClient().unRegisterLocationListener(locationReceiver);
    }

    /**
     * filter tells whether the list came from active filter conditions. With filter true and an
     * empty list, the filter-empty layout shows and the list hides. With filter false and an empty
     * list, both are hidden. A non-empty list shows the list and scrolls it to the top.
     */
    protected void showCinemas(boolean filter, List<CinemaBaseInfoBean> cinemaBaseInfoBeanList) {
        cinemaList = cinemaBaseInfoBeanList;
        if (CollectionUtils.isEmpty(cinemaList)) {// 空数据分两种，有筛选条件的空数据，另一种是全量的空数据

            if (mFilterEmptyLayout != null) {
                mFilterEmptyLayout.setVisibility(filter ? View.VISIBLE : View.GONE);
            }

            if (mRecyclerView != null) {
                // In the empty case the adapter keeps its previous items; only the list view is
                // hidden.
                mRecyclerView.setVisibility(View.GONE);
            }

        } else {// 有数据
            if (mFilterEmptyLayout != null) {
                mFilterEmptyLayout.setVisibility(View.GONE);
            }

            if (mRecyclerView != null && cinemaAdapter != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                cinemaAdapter.setNewData(cinemaList);
            }

            // New data starts at the top instead of at the old scroll offset.
            scrollListToTop();

        }
    }

    private void scrollListToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void hideKeyboard() {
        try {
            // Uses the app's current activity rather than this fragment's and finds the focused
            // view there; with no focused view or no window token, nothing happens.
            View localView = App.getInstance().getCurrentActivity().getCurrentFocus();
            IBinder localIBinder = localView != null ? localView.getWindowToken() : null;
            if (localIBinder != null) {
                ((InputMethodManager) App.getInstance().getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(localIBinder, 2);
            }
        } catch (Exception e) {
            // Any failure along the way, such as a missing current activity, is printed and
            // ignored.
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only once the views are bound; an earlier call is dropped because
     * mRefreshLayout is still null.
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    /**
     * Ends the pull-to-refresh state; call it once the refreshed data has been handled.
     */
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Switches the distance display in the filter and in both cinema adapters together, so all
     * three stay in step.
     */
    public void setListEnabled(boolean enabled) {
        if (cinemaFilter != null)
            cinemaFilter.setShowDistance(enabled);
        if (cinemaAdapter != null)
            cinemaAdapter.setShowDistance(enabled);
        if (searchResultAdapter != null)
            searchResultAdapter.setShowDistance(enabled);
    }

    /**
     * Does nothing before the views are bound; an empty or null list hides the banner instead of
     * clearing it.
     */
    public void showBanners(List<BannerAdBean> bannerAdBeanList) {
        if (bannerLayout == null || mRecyclerView == null) {
            return;
        }
        if (CollectionUtils.isEmpty(bannerAdBeanList)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
            bannerLayout.setOnPagerClickListener(this);

            // Keeps a 750:180 ratio to the screen width; on a 1080-pixel-wide screen, 1080 * 180 /
            // 750 = 259 after integer division.
            int bannerHeight = MScreenUtils.getScreenWidth() * 180 / 750;
            ViewGroup.LayoutParams lp = bannerLayout.getLayoutParams();
            lp.height = bannerHeight;
            bannerLayout.setLayoutParams(lp);

            // Copies the beans into bannerAdList (BannerAdBean must be an AdInfo for addAll to
            // compile), so the banner reads the fragment-owned list.
            bannerAdList.clear();
            bannerAdList.addAll(bannerAdBeanList);

            bannerLayout.setDatasForCinema(bannerAdList);
        }
    }

    @Override
    public void onBannerClick(AdInfo bean) {
        // Hands the clicked ad's app link to the scheme router.
        SchemeRouter.routeUrl(mActivity, bean.getApplinkData());
    }


    /**
     * The listener receives every title event, including the TYPE_CONTENT_CHANGED that onItemClick
     * fires for history taps.
     */
    protected void setTitleListener(BaseTitleView.TitleActionListener mTitleActionListener) {
        if (searchTitleBar != null) {
            searchTitleBar.setListener(mTitleActionListener);
        }
    }

    /**
     * Hides the title, date strip and main content as INVISIBLE, which keeps their space, then
     * shows the search title with an empty, focused box and the keyboard. The search body then
     * starts from refreshSearchHistory.
     */
    public void enterSearch() {
        if (mTitleRoot != null) {
            mTitleRoot.setVisibility(View.INVISIBLE);
        }
        if (mMovieShowtimeDateScrollView != null) {
            mMovieShowtimeDateScrollView.setVisibility(View.INVISIBLE);
        }
        if (mMainLayout != null) {
            mMainLayout.setVisibility(View.INVISIBLE);
        }
        if (mTitleSearchRoot != null) {
            mTitleSearchRoot.setVisibility(View.VISIBLE);
        }
        if (searchTitleBar != null) {
            searchTitleBar.onEnterSearch();
            searchTitleBar.setContent("");
            searchTitleBar.showKeyboard();
        }
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
        refreshSearchHistory();
    }

    /**
     * History is loaded under the "cinema_search_history" key. With saved keywords, the history
     * block shows and the results list hides; with none, an emptied results list shows instead.
     * The empty notice is hidden in both cases.
     */
    public void refreshSearchHistory() {
        List<String> searchHistorys = CinemaUtils.loadSearchHistory("cinema_search_history");
        if (CollectionUtils.isNotEmpty(searchHistorys)) {
            if (mSearchHistoryLL != null) {
                mSearchHistoryLL.setVisibility(View.VISIBLE);
                searchHistoryAdapter.setNewData(searchHistorys);
            }
            if (mSearchIRecyclerView != null) {
                mSearchIRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (mSearchHistoryLL != null) {
                mSearchHistoryLL.setVisibility(View.GONE);
            }
            if (mSearchIRecyclerView != null) {
                mSearchIRecyclerView.setVisibility(View.VISIBLE);
                searchResultAdapter.getData().clear();
                searchResultAdapter.notifyDataSetChanged();
            }
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given list and hides history and the empty notice; the no-result case is handled
     * by showSearchEmpty.
     */
    public void showSearchResults(List<CinemaBaseInfoBean> cinemaBaseInfoBeanList) {
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.VISIBLE);
            if (searchResultAdapter != null) {
                searchResultAdapter.setNewData(cinemaBaseInfoBeanList);
            }
        }

        if (mSearchHistoryLL != null) {
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves only the empty notice visible in the search body.
     */
    public void showSearchEmpty() {
        if (mSearchHistoryLL != null) {
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.GONE);
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an emptied results list, with history and the empty notice hidden.
     */
    public void showSearchList() {
        if (mSearchHistoryLL != null) {
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.VISIBLE);
            searchResultAdapter.getData().clear();
            searchResultAdapter.notifyDataSetChanged();
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses enterSearch, hiding the keyboard first while the search box may still hold focus,
     * then restoring the title, date strip and main content.
     */
    public void exitSearch() {
        hideKeyboard();
        if (mTitleSearchRoot != null) {
            mTitleSearchRoot.setVisibility(View.GONE);
        }
        if (searchTitleBar != null) {
            searchTitleBar.onExitSearch();
            searchTitleBar.clearFocus();
            searchTitleBar.setRootVisibility(View.GONE);
        }
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.GONE);
        }
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.GONE);
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
        if (mTitleRoot != null) {
            mTitleRoot.setVisibility(View.VISIBLE);
        }
        if (mMovieShowtimeDateScrollView != null) {
            mMovieShowtimeDateScrollView.setVisibility(View.VISIBLE);
        }
        if (mMainLayout != null) {
            mMainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets subclasses skip filter setup when the bound layout has no filter root.
     */
    protected boolean isFilterRootNull() {
        return mfilterRoot == null;
    }

    protected void setFilterListener(CinemaFilter.FilterListener filterListener) {
        if (cinemaFilter != null) {
            cinemaFilter.setFilterListener(filterListener);
        }
    }

    protected void applyFilterTags(List<String> sortTabKeys) {
        if (cinemaFilter != null) {
            cinemaFilter.setSortTabKeys(sortTabKeys);
        }
    }

    /**
     * Ignored until initView has created the filter.
     */
    public void showFilterData(List<DistrictBean> districtLists, List<SubwayBean> subwayLists) {
        if (cinemaFilter != null) {
            cinemaFilter.setFilterData(districtLists, subwayLists);
        }
    }

    protected void showFilter() {
        if (cinemaFilter != null) {
            cinemaFilter.show();
        }
    }

    protected void hideFilter() {
        if (cinemaFilter != null) {
            cinemaFilter.hide();
        }
    }

    protected void setCityName(String cityName) {
        if (mCityNameTv != null) {
            mCityNameTv.setText(cityName);
        }
    }

    protected void setShowtimeTitle(String movieTitle) {
        if (mMovieShowtimeTitleTv != null) {
            mMovieShowtimeTitleTv.setText(movieTitle);
        }
    }

    /**
     * index marks the selected tab. movieDateOnShowTimeBeanList must hold at least as many entries
     * as formattedMovieDateList, since both are read with the same i. An empty date list, or a
     * layout without the strip, returns with nothing changed.
     */
    public void showShowtimeDates(int index, List<String> formattedMovieDateList, List<MovieDateOnShowTimeBean> movieDateOnShowTimeBeanList, View.OnClickListener onClickListener) {
        if (mMovieShowtimeDateListLayout == null || CollectionUtils.isEmpty(formattedMovieDateList)) {
            return;
        }

        if (mMovieShowtimeDateScrollView != null) {
            if (mMovieShowtimeDateScrollView.getVisibility() == View.GONE) {
                mMovieShowtimeDateScrollView.setVisibility(View.VISIBLE);
            }
        }
        // Rebuilds all tabs from scratch, so repeated calls do not stack duplicate tabs.
        mMovieShowtimeDateListLayout.removeAllViews();

        // Falls back to the application context once the fragment is detached.
        Context context = (getActivity() == null ? App.getInstance() : getActivity());
        for (int i = 0; i < formattedMovieDateList.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_movie_showtime_date, null);
            TextView dateTextView = itemView.findViewById(R.id.item_movie_showtime_date_tv);
            TextView dateFeatureTextView = itemView.findViewById(R.id.item_movie_showtime_feature_tv);
            View line = itemView.findViewById(R.id.item_movie_showtime_date_line_view);

            MovieDateOnShowTimeBean bean = movieDateOnShowTimeBeanList.get(i);
            // The screen feature line shows only when the bean has one; otherwise it is removed
            // from the tab.
            if (TextUtils.isEmpty(bean.getScreenFeature())) {
                dateFeatureTextView.setVisibility(View.GONE);
            } else {
                dateFeatureTextView.setVisibility(View.VISIBLE);
                dateFeatureTextView.setText(bean.getScreenFeature());
            }

            String date = formattedMovieDateList.get(i);
            dateTextView.setText(CinemaUtils.formatRelativeDateTime(date));

            // For example, with three dates and index 1, the middle tab gets dark text and a
            // visible underline, and the other two get grey text with the line invisible.
            styleDateTab(i == index, dateTextView, line);
            // The tag stores the tab's position, so the shared onClickListener can tell which date
            // was tapped.
            itemView.setTag(i);
            itemView.setOnClickListener(onClickListener);
            mMovieShowtimeDateListLayout.addView(itemView);
        }
    }

    /**
     * Restyles the old tab as unselected and then the new one as selected; updateDateTab skips any
     * index that has no tab.
     */
    public void selectShowtimeDate(int lastIndex, int index) {
        updateDateTab(lastIndex, false);
        updateDateTab(index, true);
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    private void updateDateTab(int index, boolean selected) {
        // Only the upper bound is checked here; getChildAt returns null for a negative index,
        // which the next check catches.
        if (mMovieShowtimeDateListLayout == null || index >= mMovieShowtimeDateListLayout.getChildCount()) {
            return;
        }
        View view = mMovieShowtimeDateListLayout.getChildAt(index);
        if (view == null) {
            return;
        }
        TextView dateTextView = view.findViewById(R.id.item_movie_showtime_date_tv);
        View line = view.findViewById(R.id.item_movie_showtime_date_line_view);
        styleDateTab(selected, dateTextView, line);
    }

    /**
     * Using INVISIBLE rather than GONE keeps each tab the same height whether it is selected or
     * not.
     */
    private void styleDateTab(boolean selected, TextView dateTextView, View line) {
        if (selected) {
            dateTextView.setTextColor(App.getInstance().getResources().getColor(R.color.cinema_color_333333));
            line.setVisibility(View.VISIBLE);
        } else {
            dateTextView.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
            line.setVisibility(View.INVISIBLE);
        }
    }

    protected enum PageEnum {CINEMA_LIST, MOVIE_SHOWTIME}

    //true:自动定位,false：手动定位
    private boolean autoLocate = true;
    /**
     * The callback that LocationHelper.requestLocation reports back to. A grant clears autoLocate,
     * so onResume will not locate again. A denial sets it, so a later onResume locates once the
     * permission exists. If the permission is still missing, it asks the system with request code
     * 10 and shows the location dialog.
     */
    LocationHelper.LocationCallback permissionListener = new LocationHelper.LocationCallback() {
        @Override
        public void onGranted() {
            autoLocate = false;
        }

        @Override
        public void onDenied() {
            autoLocate = true;
            try {
                if (ActivityCompat.checkSelfPermission(App.getInstance().getCurrentActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            App.getInstance().getCurrentActivity(), new String[]{Manifest.permission
                                    .ACCESS_FINE_LOCATION}, 10);
                    showLocationDialog();
                }
            } catch (Exception e) {
                // The dialog is still shown when the permission check itself fails, for example
                // with no current activity.
                showLocationDialog();
            }
        }
    };
    /**
     * Reused for every fix to assemble the address; the receiver empties it after each one.
     */
    private StringBuilder locationBuffer = new StringBuilder();
    /**
     * Final, so the instance registered in initLocation is the same one removed in onDestroy.
     */
    private final LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * Skipped when detached, since LocationHelper.init needs the activity.
     */
    private void initLocation() {
        if (getActivity() != null) {
            LocationHelper.getInstance().init(getActivity());
            LocationHelper.getInstance().registerListener(locationReceiver);
            startLocating();
        }
    }

    private void stopLocationAnimation() {
        mIvLocation.clearAnimation();
    }

    private void startLocationAnimation() {
        // The rotation comes from LocationHelper; stopLocationAnimation clears it when a fix
        // arrives.
        mIvLocation.startAnimation(LocationHelper.getInstance().getRotateAnimation());
    }

    /**
     * Without fine location permission, only the failure text is shown and nothing is requested; a
     * tap on the bar then goes through requestLocation.
     */
    private void startLocating() {
        if (ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            mTvLocation.setText("我在：定位失败，点击刷新...");
        } else {
            LocationHelper.getInstance().startLocation();
            startLocationAnimation();
            mTvLocation.setText("我在：正在定位...");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoLocate starts true, so the first resume with the permission granted locates again
        // after the start in initView; a successful requestLocation sets it false and stops these
        // repeats.
        if (autoLocate &&
                ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Ignored when the current activity is gone or finishing, or when DoubleClickUtil reports a
     * repeat tap. Without permission, it hands the request to LocationHelper, whose result arrives
     * in permissionListener. With permission, it starts one location run and turns off autoLocate.
     */
    public void requestLocation() {
        if (App.getInstance().getCurrentActivity() != null && !App.getInstance().getCurrentActivity().isFinishing()) {
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            if (ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().requestLocation(permissionListener);
            } else {
                autoLocate = false;
                LocationHelper.getInstance().startLocation();
                startLocationAnimation();
                mTvLocation.setText("我在：正在定位...");
            }
        }
    }

    private LocationDialog locationDialog;

    /**
     * Reuses one dialog instance across shows.
     */
    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new LocationDialog();
        }
        locationDialog.show(getFragmentManager());
    }

    /**
     * An inner class, so it can write into mTvLocation and the shared locationBuffer; the location
     * client calls it once per fix.
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            List<Poi> poiList = location.getPoiList();
            if (poiList != null && poiList.size() > 0) {
                // The first POI name wins; the joined city, district, street and number are shown
                // only when that name is empty. For example, an empty POI name with city "A" and
                // district "B" gives the prefix followed by "AB".
                String detailAddress = poiList.get(0).getName();
                if (!TextUtils.isEmpty(location.getCity())) {
                    locationBuffer.append(location.getCity());
                }

                if (!TextUtils.isEmpty(location.getDistrict())) {
                    locationBuffer.append(location.getDistrict());
                }

                if (!TextUtils.isEmpty(location.getStreet())) {
                    locationBuffer.append(location.getStreet());
                }

                if (!TextUtils.isEmpty(location.getStreetNumber())) {
                    locationBuffer.append(location.getStreetNumber());
                }

                if (TextUtils.isEmpty(detailAddress)) {
                    mTvLocation.setText("我在:" + locationBuffer.toString());
                } else {
                    mTvLocation.setText("我在:" + detailAddress);
                }
                // Empties the buffer so the next fix starts from nothing.
                locationBuffer.delete(0, locationBuffer.length());
            } else {
                // A fix without any POI counts as failed here, even if its city fields are set.
                mTvLocation.setText("定位失败,点击刷新");
            }
            // Stops the client after every callback, success or not, so each start yields one
            // update, and the rotating icon stops with it.
            LocationHelper.getInstance().stopLocation();
            stopLocationAnimation();
        }
    }
}
