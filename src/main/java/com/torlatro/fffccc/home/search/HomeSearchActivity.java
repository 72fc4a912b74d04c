/*
 * Runs a combined film, cinema and actor search as the user types, and shows each non-empty
 * category as one section of a single list. Text changes and the keyboard's search action set
 * keyWord and call search(). search() cancels the pending request, shows the loading state over
 * the content area and, on success, passes the response to showResults. showResults drops empty
 * categories, orders the rest by their order field and hands them to bindResultSections, which
 * registers one section binder per category and fills the shared resultItems. Location is fetched
 * at start only if permission is already held, and it is stamped onto each cinema before the
 * cinemas are sorted. Clicks from the section binders come back through the listener methods at
 * the end, which open detail or full-list screens with the current keyWord.
 */
package com.torlatro.fffccc.home.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.Util;
import com.torlatro.fffccc.home.search.adapter.section.ActorSectionBinder;
import com.torlatro.fffccc.home.search.adapter.section.CinemaSectionBinder;
import com.torlatro.fffccc.home.search.adapter.section.FilmSectionBinder;
import com.torlatro.fffccc.home.search.api.SearchApi;
import com.torlatro.fffccc.home.search.bean.SearchActorBean;
import com.torlatro.fffccc.home.search.bean.SearchAllActorBean;
import com.torlatro.fffccc.home.search.bean.SearchAllBean;
import com.torlatro.fffccc.home.search.bean.SearchAllCinemaBean;
import com.torlatro.fffccc.home.search.bean.SearchAllFilmBean;
import com.torlatro.fffccc.home.search.bean.SearchCinemaBean;
import com.torlatro.fffccc.home.search.bean.SearchFilmBean;
import com.torlatro.fffccc.home.search.bean.SearchSortBean;
import com.torlatro.fffccc.home.search.widget.CinemaSorter;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 首页搜索
 */

public class HomeSearchActivity extends BaseActivity implements ActorSectionBinder.ActorSectionListener,
        CinemaSectionBinder.CinemaSectionListener, FilmSectionBinder.FilmSectionListener {
    public static final String KEY_WORD = "keyWord";
    public static final String CINEMA_LIST_KEY = "cinemaList";
    @BindView(R.id.iv_home_search_title_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.et_home_search_title_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_home_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_home_search_title_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.ll_home_search_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.layout_home_search_content)
    FrameLayout layoutSearchContent;
    /**
     * The same adapter is used for every search; its item list is resultItems, which each
     * successful search clears and refills.
     */
    private MultiTypeAdapter resultAdapter;
    private Items resultItems = new Items();
    /**
     * Stays null until a location callback arrives, and stays null for good when location
     * permission was not already granted at start; bindResultSections sets cinema coordinates only
     * when it is non-null.
     */
    private LocationInfo location;
    private String keyWord;
    private RxPermissions permissionRequester;
    private boolean locationReady;
    private SearchApi searchApi;
    private LoadService loadService;

    public static void start(Context from, String refer) {
        Intent intent = new Intent(from, HomeSearchActivity.class);
        addReferToIntent(from, refer, intent);
        from.startActivity(intent);
    }

    /**
     * search() uses searchApi created here and loadService registered in initDatas.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);
        searchApi = new SearchApi();
        permissionRequester = new RxPermissions(this);
        // Only checks the current grant and never prompts, so location is fetched only for users
        // who granted it earlier.
        checkLocationPermission();
        resultAdapter = new MultiTypeAdapter();
        // Same page name as the TCAgent calls in onResume and onPause.
        pageId = "searchPage";
    }

    @Override
    protected void initDatas() {
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed and then has every line break removed, so pasting "ab\ncd"
                // searches for "abcd".
                String text = s.toString().trim().replace("\n", "");
                // Input that is only whitespace, such as "   ", is wiped. setText("") re-enters
                // this callback with an empty s, which then takes the clearing branch below.
                if (s.length() > 0 && text.length() == 0) {
                    etSearchContent.setText("");
                } else {
                    // Reaching here means s is empty or text is non-empty, so this test is true
                    // only when text has content, and each such keystroke starts a new search.
                    if (s.length() > 0 || text.length() > 0) {
                        keyWord = text;
                        search();
                        layoutSearchContent.setVisibility(View.VISIBLE);
                    } else {
                        // An empty box drops the old results and hides the whole result area.
                        resultItems.clear();
                        resultAdapter.notifyDataSetChanged();
                        layoutSearchContent.setVisibility(View.GONE);
                    }
                }

                // The clear button shows only while there is non-blank text.
                if (ivClearSearch != null) {
                    ivClearSearch.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Consumes only the search action with non-blank text, re-running the search and hiding
        // the keyboard; any other action returns false so the editor's default handling goes
        // ahead.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = etSearchContent.getText().toString().trim().replace("\n", "");
                if (text.length() > 0) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWord = text;
                        search();
                        Util.hideInputKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
        rvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy is a scroll toward later items, so the keyboard is dismissed once
                // the user starts browsing results.
                if (dy > 0) {
                    Util.hideInputKeyboard();
                }
            }
        });
        // Wraps the content area in loading and error states; tapping the error state re-runs
        // search() with the current keyWord.
        loadService = LoadSir.getDefault().register(layoutSearchContent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                search();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    /**
     * Left empty because retries for this screen go through the reload listener registered in
     * initDatas.
     */
    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "searchPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchPage");
    }

    /**
     * Called on every non-blank keystroke, so the earlier request is cancelled before a new one
     * starts. The city comes from CityLocationHelper, not from the location field.
     */
    private void search() {
        searchApi.cancel();
        loadService.showCallback(LoadingCallback.class);
        searchApi.searchAll(CityLocationHelper.getCityIdOrDefault(), keyWord, new NetworkManager.NetworkListener<SearchAllBean>() {

            @Override
            public void onSuccess(SearchAllBean result, String showMsg) {
                loadService.showSuccess();
                // Results are rebuilt from scratch on each success; on failure the old items stay
                // in resultItems behind the error state.
                resultItems.clear();
                showResults(result);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                loadService.showCallback(ErrorCallback.class);
            }
        });
    }

    /**
     * Both fine and coarse location must already be granted; otherwise requestLocation is skipped
     * and location stays null.
     */
    private void checkLocationPermission() {
        if (permissionRequester.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && permissionRequester.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocation();
        }
    }

    private void requestLocation() {
        // A null locationInfo is handled the same way as a failure.
        CityLocationHelper.locateWithRefresh(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                if (locationInfo != null) {
                    location = locationInfo.clone();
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

    /**
     * On success the caller has already stored the located info, so only failure needs work: a
     * fallback with the default city and coordinates 0,0 replaces it, keeping location non-null
     * for bindResultSections.
     */
    private void applyLocation(boolean success) {
        if (!success) {
            location = new LocationInfo();
            location.setCityId(CityLocationHelper.getCityIdOrDefault());
            location.setCityName(CityLocationHelper.getCityNameOrDefault());
            location.setLongitude(0d);
            location.setLatitude(0d);
        }
    }

    @OnClick({R.id.tv_home_search_title_cancel_search, R.id.iv_home_search_title_clear_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_search_title_cancel_search:
                finish();
                break;
            case R.id.iv_home_search_title_clear_search:
                // Setting empty text fires the text watcher, which clears the results and hides
                // this button.
                etSearchContent.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the no-data layout instead of the list when the response is null, bizCode is non-zero,
     * all three categories are null, or all three of their lists are empty. Otherwise each
     * category whose list has entries goes into sortList. For example, films and actors with
     * entries plus a cinema category with an empty list give a sortList of the film and actor
     * categories only.
     */
    private void showResults(SearchAllBean result) {
        if (result != null) {
            if (result.bizCode == 0) {
                rvSearchList.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);
                SearchAllFilmBean movie = result.movie;
                SearchAllCinemaBean cinema = result.cinema;
                SearchAllActorBean actor = result.actor;
                if (movie == null && cinema == null && actor == null) {
                    rvSearchList.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                } else {
                    List<SearchFilmBean> movieList = null;
                    List<SearchCinemaBean> merchantStoreList = null;
                    List<SearchActorBean> moviePersonList = null;
                    if (movie != null) {
                        movieList = movie.movieList;
                    }
                    if (cinema != null) {
                        merchantStoreList = cinema.merchantStoreList;
                    }
                    if (actor != null) {
                        moviePersonList = actor.moviePersonList;
                    }
                    if (CollectionUtils.isEmpty(movieList) && CollectionUtils.isEmpty(merchantStoreList) && CollectionUtils.isEmpty(moviePersonList)) {
                        rvSearchList.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        List<SearchSortBean> sortList = new ArrayList<>();
                        if (movie != null && CollectionUtils.isNotEmpty(movieList)) {
                            sortList.add(movie);
                        }
                        if (cinema != null && CollectionUtils.isNotEmpty(merchantStoreList)) {
                            sortList.add(cinema);
                        }
                        if (actor != null && CollectionUtils.isNotEmpty(moviePersonList)) {
                            sortList.add(actor);
                        }

                        if (CollectionUtils.isNotEmpty(sortList)) {
                            // Sections are ordered by ascending order value. Collections.sort is
                            // stable, so ties keep the film, cinema, actor insertion order.
                            Collections.sort(sortList, new ResultOrderComparator());
                            bindResultSections(sortList);
                        } else {
                            rvSearchList.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                rvSearchList.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        } else {
            rvSearchList.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the sections in sorted order, and only the final one gets isLastItem true: with
     * cinema, film, actor, only the actor binder is built as the last section. Each binder is
     * registered for its bean class on every call, and the adapter is reattached and refreshed
     * once, after all items are added.
     */
    private void bindResultSections(List<SearchSortBean> sortList) {
        if (CollectionUtils.isNotEmpty(sortList)) {
            final int size = sortList.size();
            for (int i = 0; i < size; i++) {
                SearchSortBean item = sortList.get(i);
                boolean isLastItem = i == size - 1;
                if (item instanceof SearchAllFilmBean) {
                    SearchAllFilmBean filmItem = (SearchAllFilmBean) item;
                    if (CollectionUtils.isNotEmpty(((SearchAllFilmBean) item).movieList)) {
                        resultAdapter.register(SearchAllFilmBean.class, new FilmSectionBinder(this, isLastItem));
                        resultItems.add(filmItem);
                    }
                } else if (item instanceof SearchAllCinemaBean) {
                    SearchAllCinemaBean cinemaItem = (SearchAllCinemaBean) item;
                    List<SearchCinemaBean> cinemaList = cinemaItem.merchantStoreList;
                    if (CollectionUtils.isNotEmpty(cinemaList)) {
                        for (SearchCinemaBean cinema : cinemaList) {
                            // Stamps the user's coordinates on each cinema before sorting; without
                            // a location the coordinates are left as received.
                            if (location != null) {
                                cinema.localLatLng = new LatLng(
                                        location.getLatitude(),
                                        location.getLongitude());
                            }
                        }
                        // Sorts merchantStoreList in place using location, which is still null
                        // when permission was not granted at start.
                        CinemaSorter.sortCinemas(cinemaList, location);
                        resultAdapter.register(SearchAllCinemaBean.class, new CinemaSectionBinder(this, isLastItem));
                        resultItems.add(cinemaItem);
                    }
                } else if (item instanceof SearchAllActorBean) {
                    SearchAllActorBean actorItem = (SearchAllActorBean) item;
                    if (CollectionUtils.isNotEmpty(((SearchAllActorBean) item).moviePersonList)) {
                        resultAdapter.register(SearchAllActorBean.class, new ActorSectionBinder(this, isLastItem));
                        resultItems.add(actorItem);
                    }
                }
            }
            rvSearchList.setAdapter(resultAdapter);
            resultAdapter.setItems(resultItems);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts in ascending order, returning -1, 0 or 1, so an order of 1 comes before 2.
     */
    private class ResultOrderComparator implements Comparator<SearchSortBean> {

        @Override
        public int compare(SearchSortBean o1, SearchSortBean o2) {
            if (o1.order == o2.order)
                return 0;
            else if (o1.order > o2.order)
                return 1;
            else
                return -1;
        }
    }

    @Override
    public void onMoreFilmsClick() {
        SearchAllFilmActivity.launch(this, keyWord, buildDefaultPageBean().toString());
    }

    @Override
    public void onFilmClick(SearchFilmBean bean, int moviePageType) {
        // Falls back to the English name when the local name is empty.
        String movieTitle = TextUtils.isEmpty(bean.movieName) ? bean.movieNameEn : bean.movieName;
        // moviePageType picks the target: 2 opens showtimes, 1 opens the prevue video list, and
        // any other value opens film details.
        if (2 == moviePageType) {
            JumpHelper.startMovieShowtimeActivity(this, String.valueOf(bean.movieId),
                    movieTitle, "", 0, buildDefaultPageBean().toString());
        } else if (1 == moviePageType) {
            JumpHelper.startPrevueVideoListActivity(this, bean.movieId, movieTitle, buildDefaultPageBean().toString());
        } else {
            JumpHelper.startFilmDetailActivity(this, String.valueOf(bean.movieId), buildDefaultPageBean().toString());
        }
    }

    @Override
    public void onCinemasClick(List<SearchCinemaBean> cinemaList) {
        SearchAllCinemaActivity.launch(this, cinemaList, keyWord, buildDefaultPageBean().toString());
    }

    @Override
    public void onCinemaClick(String cinemaId) {
        // Uses the helper's current or default city id rather than the location field.
        JumpHelper.startCinemaShowtimeActivity(this, cinemaId, "", 0L, CityLocationHelper.getCityIdOrDefault(), 0);
    }

    @Override
    public void onMoreActorsClick() {
        SearchAllActorActivity.start(this, keyWord, buildDefaultPageBean().toString());
    }

    @Override
    public void onActorClick(String tagId) {
        JumpHelper.startActorDetailActivity(this, tagId, buildDefaultPageBean().toString());
    }
}
