/*
 * Shows a city picker with four parts: a list of cities grouped under letter titles, a header that
 * shows the city found by location, a search box that filters the same cities, and a side letter
 * bar that scrolls the list. initBundleExtra restores the recent-city history. initViews wires the
 * views and starts the permission request and location lookup. initListeners handles the search
 * box, and initDatas fetches the city list, which updateCityList turns into sections. Picking a
 * city, either from the list or by tapping the located city, saves it, puts it first in the
 * history and posts a city-changed event; a pick from the list also closes the screen straight
 * away.
 */
package com.torlatro.fffccc.location.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.location.LocationCityApi;
import com.torlatro.fffccc.location.adapter.CityListAdapter;
import com.torlatro.fffccc.location.adapter.CitySearchAdapter;
import com.torlatro.fffccc.location.bean.ChangeCitySortBean;
import com.torlatro.fffccc.location.bean.CityBean;
import com.torlatro.fffccc.location.bean.CityListBean;
import com.torlatro.cinema.location.widget.CitySorter;
import com.torlatro.cinema.location.widget.SideLetterBar;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CityChangeActivity extends BaseActivity implements View.OnClickListener, CityListAdapter.CityClickListener, SideLetterBar.OnLetterItemTouchListener {
    /**
     * Shared-preferences key under which historyCities is stored as a JSON array; it is read in
     * initBundleExtra and rewritten on every addToHistory call.
     */
    public static final String HISTORY_CITY_LIST_KEY = "HISTORY_CITY_LIST";
    @BindView(R.id.act_city_change_close_iv)
    ImageView mCloseIv;

    @BindView(R.id.act_city_change_city_list_recyclerview)
    RecyclerView mCityRecyclerView;

    @BindView(R.id.city_change_title_bar_search_region_rl)
    View mSearchRegion;

    @BindView(R.id.city_change_title_bar_search_content_et)
    EditText mSearchET;

    @BindView(R.id.city_change_title_bar_search_cancel_tv)
    TextView mCancelTv;

    @BindView(R.id.act_city_change_search_result_ll)
    View mSearchResultll;

    @BindView(R.id.act_city_change_search_list_recyclerview)
    RecyclerView mSearchRecyclerView;

    @BindView(R.id.act_city_change_search_no_info_tv)
    TextView mNoInfoText;

    @BindView(R.id.slb_city_change_letter_right_view)
    SideLetterBar mSideLetterBarView;

    @BindView(R.id.rl_city_change_city_list)
    RelativeLayout mRlCityList;

    /**
     * Found by hand in initViews rather than bound, because it lives in the inflated list header
     * and not in the activity layout.
     */
    private TextView mCurrentCityTv;
    private RxPermissions permissions;
    private Unbinder unbinder;
    private LocationCityApi cityListRequest;
    private CityListAdapter cityListAdapter;
    private CitySearchAdapter searchAdapter;
    /**
     * How many leading entries of the server's city list are passed to the sorter as the popular
     * group.
     */
    private static final int INITIAL_CITY_COUNT = 12;
    /**
     * Flat list of every city in the letter sections, rebuilt by updateCityList; both search
     * filtering and an empty query read from it.
     */
    private List<CityBean> allCities = new ArrayList<>();
    private List<ChangeCitySortBean> sortedCities = new ArrayList<>();
    /**
     * This same list object is handed to searchAdapter, so it is only ever refilled in place with
     * clear and addAll, never replaced.
     */
    private List<CityBean> filteredCities = new ArrayList<>();
    private CitySorter citySorter = null;
    /**
     * Recent picks, newest first; addToHistory keeps it at no more than four entries.
     */
    private List<CityBean> historyCities = new ArrayList<>();

    /**
     * Restores the history from the JSON saved by addToHistory; a missing value or a parse that
     * yields an empty list leaves historyCities empty. savedInstanceState is not used.
     */
    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        String historyCitiesStr = SharePreferenceHelper.get().getStringValue(HISTORY_CITY_LIST_KEY, "");
        if (!TextUtils.isEmpty(historyCitiesStr)) {
            List<CityBean> temp = new Gson().fromJson(historyCitiesStr, new TypeToken<List<CityBean>>() {
            }.getType());
            if (CollectionUtils.isNotEmpty(temp)) {
                historyCities.clear();
                historyCities.addAll(temp);
            }
        }
    }

    @Override
    protected void initViews() {
        // Binding must happen first, since every later line here touches bound views such as
        // mCityRecyclerView and mSideLetterBarView.
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(false);
        permissions = new RxPermissions(this);
        if (cityListRequest == null) {
            cityListRequest = new LocationCityApi();
        }
        citySorter = new CitySorter(this);
        // The header shows a locating message until requestLocation reports back and replaces it.
        View citylistHead = getLayoutInflater().inflate(R.layout.citylist_head, null);
        mCurrentCityTv = citylistHead.findViewById(R.id.citylist_head_current_city_tv);
        mCurrentCityTv.setText(getResources().getString(R.string.city_change_locating));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCityRecyclerView.setLayoutManager(linearLayoutManager);
        // Both adapters start with null data; updateCityList fills them once the server answers.
        cityListAdapter = new CityListAdapter(this, null, this);
        mCityRecyclerView.setAdapter(cityListAdapter);
        cityListAdapter.addHeaderView(citylistHead);
        cityListAdapter.setLayoutManager(linearLayoutManager);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CitySearchAdapter(null, this);
        mSearchRecyclerView.setAdapter(searchAdapter);
        mSideLetterBarView.setOnLetterItemTouchListener(this);
        mNoInfoText.setText(getResources().getString(R.string.city_change_search_null_tip));
        mNoInfoText.setTextColor(getResources().getColor(R.color.color_333333));
        // Search results and the empty-result text stay hidden until the search box gains focus.
        mCancelTv.setVisibility(View.GONE);
        mSearchRecyclerView.setVisibility(View.GONE);
        mNoInfoText.setVisibility(View.GONE);
        requestPermissions();
        pageLabel = "cityList";
    }

    /**
     * The Boolean result is ignored, so location is requested whether or not all four permissions
     * were granted.
     */
    private void requestPermissions() {
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        requestLocation();
                    }
                });
    }

    private void requestLocation() {
        CityLocationHelper.locateWithRefresh(getApplicationContext(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                // A result without a city name is shown like a failure, and only a real city name
                // makes the header clickable.
                if (locationInfo == null || TextUtils.isEmpty(locationInfo.getLocationCityName())) {
                    showCurrentCity(false, getResources().getString(R.string.city_change_locate_fail));
                    return;
                }
                showCurrentCity(true, locationInfo.getLocationCityName());
            }

            @Override
            public void onLocationFailure(LocationException e) {
                mCurrentCityTv.setText(getResources().getString(R.string.city_change_locate_fail));
            }
        });
    }

    /**
     * The null check covers a callback that arrives when the header view is not set.
     */
    private void showCurrentCity(boolean clickable, String cityName) {
        if (mCurrentCityTv != null) {
            mCurrentCityTv.setText(cityName);
            if (clickable) {
                mCurrentCityTv.setOnClickListener(this);
            }
        }
    }


    @Override
    protected void initListeners() {
        mCloseIv.setOnClickListener(this);
        // Focus switches between the search panel and the city list; losing focus also closes the
        // soft keyboard.
        mSearchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCancelTv.setVisibility(View.VISIBLE);
                    mSearchResultll.setVisibility(View.VISIBLE);
                    mRlCityList.setVisibility(View.GONE);
                } else {
                    mCancelTv.setVisibility(View.GONE);
                    mSearchResultll.setVisibility(View.GONE);
                    mRlCityList.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
                }
            }
        });
        mSearchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the back key still reach the activity after focus is
                // cleared.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    //隐藏软键盘
                    mSearchET.clearFocus();
                } else if(keyCode ==KeyEvent.KEYCODE_ENTER){  // 监听回车键
                }
                return false;
            }
        });
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the EditText instead of s; an empty query resets the
                // results to every city in allCities.
                String searchText = mSearchET.getText().toString();
                if (!TextUtils.isEmpty(searchText)){
                    filterCities(searchText);
                } else {
                    filteredCities.clear();
                    filteredCities.addAll(allCities);
                    if (searchAdapter != null){
                        searchAdapter.setNewData(filteredCities);
                    }
                    updateSearchVisibility();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // clearFocus fires the focus listener above, and setText("") fires the text watcher, which
        // refills the results with all cities.
        mCancelTv.setOnClickListener(view ->{
            mCancelTv.setVisibility(View.GONE);
            mSearchResultll.setVisibility(View.GONE);
            mCityRecyclerView.setVisibility(View.VISIBLE);
            mSearchET.clearFocus();
            mSearchET.setText("");
        });
    }

    @Override
    protected void initDatas() {
        // Shows the loading state until the request answers; onNetReload runs this method again
        // after an error.
        showLoading();
        cityListRequest.getCityList(new NetworkManager.NetworkListener<CityListBean>() {
            @Override
            public void onSuccess(CityListBean object, String msg) {
                showSuccess();
                // A null body still clears the loading state but leaves the list empty.
                if (object == null) {
                    return;
                }
                updateCityList(object.getCity());
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showError();
                MToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any city-list request still pending so its callback does not run after the
        // activity is gone.
        if (cityListRequest != null) {
            cityListRequest.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_city_change_close_iv:
                super.onBackPressed();
                break;

            // Locates again and saves the fresh result; finish runs at once after locate is
            // started, so the save and event happen in the callback without waiting on this
            // screen.
            case R.id.citylist_head_current_city_tv:
                CityLocationHelper.locate(getApplicationContext(), new OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(LocationInfo locationInfo) {
                        if (locationInfo != null) {
                            CityBean cityBean = new CityBean();
                            cityBean.setName(locationInfo.getLocationCityName());
                            cityBean.setId(Integer.parseInt(locationInfo.getLocationCityId()));
                            addToHistory(cityBean);
                            CityLocationHelper.saveCity(locationInfo.getLocationCityId(), locationInfo.getLocationCityName());
                            EventPoster.getInstance().postCityChanged(locationInfo.getCityId(), locationInfo.getCityName(), locationInfo.getLocationCityId(), locationInfo.getLocationCityName());
                        }
                    }
                });
                finish();
                break;
        }
    }

    @Override
    public void onCitySelected(CityBean cityBean) {
        // The city is stored in history and as the chosen city before the event is posted; the
        // first two event arguments are passed as null here.
        addToHistory(cityBean);
        CityLocationHelper.saveCity(String.valueOf(cityBean.getId()), cityBean.getName());
        EventPoster.getInstance().postCityChanged(null, null, String.valueOf(cityBean.getId()), cityBean.getName());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "cityList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "cityList");
    }

    /**
     * A city matches when its name contains the keyword exactly, or its short or full pinyin
     * contains it ignoring case; for example "BJ" is compared as "bj". Cities with a null name are
     * skipped.
     */
    private void filterCities(String keyword) {
        filteredCities.clear();
        
        for (int i = 0; i < allCities.size(); i++) {
            if (allCities.get(i).getName() != null) {
                if (allCities.get(i).getName().contains(keyword) ||
                    allCities.get(i).getPinyinShort().toLowerCase().contains(keyword.toLowerCase()) ||
                    allCities.get(i).getPinyinFull().toLowerCase().contains(keyword.toLowerCase())) {
                    filteredCities.add(allCities.get(i));
                }
            }
        }

        if (searchAdapter != null) {
            searchAdapter.setNewData(filteredCities);
        }
        updateSearchVisibility();
    }

    /**
     * Builds the sectioned list for the main adapter, the flat searchable list and the side-bar
     * titles from one server list; nothing happens when the list is empty or the views are not
     * bound.
     */
    private void updateCityList(List<CityBean> cities) {
        if (mCityRecyclerView == null || CollectionUtils.isEmpty(cities)) {
            return;
        }

        List<CityBean> mostPopularCities = new ArrayList<>();
        // With 30 cities the first 12 become the popular group; with 5 cities all 5 are used.
        int mostPopularCities_num = Math.min(INITIAL_CITY_COUNT, cities.size());
        
        for (int i = 0; i < mostPopularCities_num; i++) {
            mostPopularCities.add(cities.get(i));
        }

        // sortedCities is replaced with the sorter's sections, built from all cities, the popular
        // group and the current history.
        sortedCities = citySorter.sortCities(cities, mostPopularCities, historyCities);
        if (allCities == null) {
            allCities = new ArrayList<>();
        } else {
            allCities.clear();
        }

        List<String> pTitles = new ArrayList<>();
        // The first section, or the first two when history exists, is left out of both pTitles and
        // allCities, and min tells the side bar how many sections come before the letter titles.
        int min = 1;
        if (CollectionUtils.isNotEmpty(historyCities)) {
            min = 2; // 有最近就是2，没有就是1
        }
        for (int i = min; i < sortedCities.size(); i++) {
            ChangeCitySortBean changeCitySortBean = sortedCities.get(i);
            List<CityBean> cityBeans = changeCitySortBean.getCityBeans();
            pTitles.add(changeCitySortBean.getPinYinTitle());
            if (CollectionUtils.isNotEmpty(cityBeans)) {
                for (int j = 0; j < cityBeans.size(); j++) {
                    allCities.add(cityBeans.get(j));
                }
            }
        }
        // Each title added follows the section order from index min onward, so the side bar and
        // the adapter agree on positions.
        mSideLetterBarView.setDataSource(min, pTitles);
        if (cityListAdapter != null) {
            cityListAdapter.setNewData(sortedCities);
        }
        // The search results start out as the full flat list, matching what an empty query shows.
        filteredCities.clear();
        filteredCities.addAll(allCities);
        if (searchAdapter != null) {
            searchAdapter.setNewData(filteredCities);
        }
        updateSearchVisibility();
    }
    
    /**
     * Assumes searchAdapter was created in initViews; it toggles between the results list and the
     * empty-result text.
     */
    private void updateSearchVisibility() {
        if (CollectionUtils.isEmpty(searchAdapter.getData())) {
            mSearchRecyclerView.setVisibility(View.GONE);
            mNoInfoText.setVisibility(View.VISIBLE);
        } else {
            mSearchRecyclerView.setVisibility(View.VISIBLE);
            mNoInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * The caller's request code is passed through to startActivityForResult so it can recognise
     * the return.
     */
    public static void start(MBaseActivity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CityChangeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(MBaseFragment fragment, int REQUEST_CODE) {
        Intent intent = new Intent(fragment.getContext(), CityChangeActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_city_change;
    }

    /**
     * Keeps history unique by name and at most four long. For example, with [A,B,C,D], picking B
     * removes it and gives [B,A,C,D]; picking a new E drops D and gives [E,A,B,C]. The list is
     * then saved as JSON.
     */
    public void addToHistory(CityBean cityBean) {
        if (CollectionUtils.isNotEmpty(historyCities) && cityBean != null) {
            int size = historyCities.size();
            for (int i = 0; i < size; i++) {
                if (historyCities.get(i).getName().equals(cityBean.getName())) {
                    historyCities.remove(i);
                    break;
                }
            }
        }
        if (historyCities.size() >= 4) {
            historyCities.remove(historyCities.size() - 1);
        }
        historyCities.add(0, cityBean);
        String historyCitiesStr = new Gson().toJson(historyCities);
        SharePreferenceHelper.get().putString(HISTORY_CITY_LIST_KEY, historyCitiesStr);
    }

    @Override
    public void onLetterChanged(int position, String letter) {
        cityListAdapter.scrollToCity(letter);
    }
}
