/*
 * Drives the cinema list's filter bar from views found under one root. Tab clicks open or close
 * one panel at a time. Every list row click comes back through onFilterSelected, because the
 * filter passes itself to each FilterItemAdapter as the listener. The current selection lives only
 * in the adapters' selected indexes, and the districts and subways lists are read by those
 * indexes. setFilterData must therefore fill both the lists and the adapters before any area row
 * can be tapped.
 */
package com.torlatro.fffccc.cinema.widget;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.bean.BusinessAreaNewBean;
import com.torlatro.fffccc.cinema.bean.DistrictBean;
import com.torlatro.fffccc.cinema.bean.StationBean;
import com.torlatro.fffccc.cinema.bean.SubwayBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院列表顶部的筛选栏：排序（距离、价格）、区域（商区/地铁两页，左列行政区或线路，右列商圈或站点）、
 * 特色。每个标签点开一个下拉面板，选中后收起面板并通知 FilterListener。
 * <p>
 * 商区和地铁互斥：选中其一时另一页回到“全部”。区域的回调中 index 是商圈/站点ID，subIndex 是
 * 行政区/线路ID，ID 为0表示全部。
 */
public class CinemaFilter implements CinemaFilterListener {

    /**
     * The three tab cells, each with a label and an arrow that togglePanel turns 180 degrees while
     * its panel is open.
     */
    View mTabSortView;
    View mTabDistrictView;
    View mTabEffectView;
    TextView mTabSortTv;
    TextView mTabDistrictTv;
    TextView mTabEffectTv;
    ImageView mTabSortArrowIv;
    ImageView mTabDistrictArrowIv;
    ImageView mTabEffectArrowIv;
    /**
     * The three drop-down panels; togglePanel and closePanel keep at most one of them visible.
     */
    View mSortView;
    View mDistrictView;
    View mEffectView;
    /**
     * A cover shown behind any open panel; tapping it closes the panel without changing the
     * selection.
     */
    ImageView mCoverIv;
    /**
     * The two sort rows; markSort shows the check icon on one of them and hides it on the other.
     */
    View mDistanceLL;
    ImageView mDistanceIv;
    TextView mDistanceTv;
    View mPriceLL;
    ImageView mPriceIv;
    TextView mPriceTv;
    /**
     * The tab strip and pager for the area panel, which has two pages: business areas and subway.
     */
    DachshundTabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * The feature panel: the "all" button, the tip shown when there are no features, and the
     * three-column grid.
     */
    TextView mFeatureAllTv;
    View mFeatureLineView;
    TextView mFeatureTipTv;
    RecyclerView mFeatureGrid;

    private final MBaseActivity activity;
    private final View rootView;
    private FilterListener filterListener;

    /**
     * Row i of districtAdapter shows districts.get(i).getName(), so a tapped row index can be used
     * directly as an index into this list.
     */
    private List<DistrictBean> districts = new ArrayList<>();
    private List<SubwayBean> subways = new ArrayList<>();
    /**
     * Keeps the list the caller passed in, while featureAdapter gets a copy; the feature tab label
     * is read from this list.
     */
    private List<String> features = new ArrayList<>();

    /**
     * Left column adapters (district, subway) and right column adapters (business, station), plus
     * the feature grid; each keeps its own selected row.
     */
    private FilterItemAdapter districtAdapter;
    private FilterItemAdapter businessAdapter;
    private FilterItemAdapter subwayAdapter;
    private FilterItemAdapter stationAdapter;
    private FilterItemAdapter featureAdapter;

    /**
     * The views must be bound before the click listeners are set on them. The adapters must exist
     * before reset() runs, because reset() calls setSelected on them.
     */
    public CinemaFilter(MBaseActivity activity, View root, FilterListener filterListener) {
        this.activity = activity;
        this.rootView = root;
        this.filterListener = filterListener;
        ButterKnife.bind(this, root);

        mTabSortView.setOnClickListener(v -> togglePanel(mSortView, mTabSortTv, mTabSortArrowIv));
        mTabDistrictView.setOnClickListener(v -> togglePanel(mDistrictView, mTabDistrictTv, mTabDistrictArrowIv));
        mTabEffectView.setOnClickListener(v -> togglePanel(mEffectView, mTabEffectTv, mTabEffectArrowIv));
        mCoverIv.setOnClickListener(v -> closePanel());
        mDistanceLL.setOnClickListener(v -> onSortSelected(FilterEventType.TYPE_SORT_DISTANCE));
        mPriceLL.setOnClickListener(v -> onSortSelected(FilterEventType.TYPE_SORT_PRICE));
        // The "all" button goes through the same path as a grid tap, with data -1 standing for no
        // single feature.
        mFeatureAllTv.setOnClickListener(v -> onFilterSelected(CinemaFilterAdapterType.FEATURE, -1));

        districtAdapter = new FilterItemAdapter(CinemaFilterAdapterType.DISTRICT, this);
        businessAdapter = new FilterItemAdapter(CinemaFilterAdapterType.BUSINESS, this);
        subwayAdapter = new FilterItemAdapter(CinemaFilterAdapterType.SUBWAY, this);
        stationAdapter = new FilterItemAdapter(CinemaFilterAdapterType.STATION, this);
        // The pager pages take the four area adapters, so those adapters have to be created first.
        mViewPager.setAdapter(new AreaPagerAdapter());
        mTabLayout.setupWithViewPager(mViewPager);

        featureAdapter = new FilterItemAdapter(CinemaFilterAdapterType.FEATURE, this);
        // A three-column grid with 5dp gaps for the feature items.
        mFeatureGrid.setLayoutManager(new GridLayoutManager(activity, 3));
        mFeatureGrid.addItemDecoration(new SpaceItemDecoration(MScreenUtils.dp2px(5f), 3));
        mFeatureGrid.setAdapter(featureAdapter);

        reset();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 设置特色筛选项
     */
    public void setSortTabKeys(List<String> featureNames) {
        features = featureNames == null ? new ArrayList<>() : featureNames;
        // setItems also clears the feature selection to -1.
        featureAdapter.setItems(new ArrayList<>(features));
        boolean empty = CollectionUtils.isEmpty(features);
        // With an empty or null list, the tip is shown in place of the grid.
        mFeatureTipTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        mFeatureGrid.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置区域和地铁筛选项。两个列表的第0项都是ID为0的“全部”。
     */
    public void setFilterData(List<DistrictBean> districtList, List<SubwayBean> subwayList) {
        // Null lists become empty lists, so the later get(data) calls never run on null.
        districts = districtList == null ? new ArrayList<>() : districtList;
        subways = subwayList == null ? new ArrayList<>() : subwayList;
        List<String> districtNames = new ArrayList<>();
        for (DistrictBean district : districts) {
            districtNames.add(district.getName());
        }
        districtAdapter.setItems(districtNames);
        List<String> subwayNames = new ArrayList<>();
        for (SubwayBean subway : subways) {
            subwayNames.add(subway.getName());
        }
        subwayAdapter.setItems(subwayNames);
        // Setting the names clears each selection to -1, and resetArea then selects row 0 on both
        // left columns and empties both right columns; for example, districts [all, A] show "all"
        // marked and no business list. The listener is not told.
        resetArea();
    }

    /**
     * 没有定位时不能按距离排序，隐藏距离项
     */
    public void setShowDistance(boolean showDistance) {
        // GONE also removes the row's space, so the price row moves up.
        mDistanceLL.setVisibility(showDistance ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示筛选栏并重置所有筛选项
     */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        // Sets the bar visible and then clears every choice and closes any open panel, without
        // telling the listener.
        reset();
    }

    /**
     * 收起面板并重置所有筛选项
     */
    public void hide() {
        // Unlike show(), this leaves rootView's visibility as it is.
        reset();
    }

    /**
     * Drops the listener. The views stay bound: a location answer that arrives after the screen is gone still
     * switches the distance row harmlessly.
     */
    public void release() {
        filterListener = null;
    }

    /**
     * Puts the bar back to its default state: no panel open, distance sort marked, area "all" and
     * feature "all". No change is sent to the listener.
     */
    private void reset() {
        closePanel();
        markSort(FilterEventType.TYPE_SORT_DISTANCE);
        resetArea();
        featureAdapter.setSelected(-1);
        mFeatureAllTv.setTextColor(color(R.color.cinema_color_ff5040));
        mTabEffectTv.setText(R.string.cinema_filter_tab_feature);
    }

    /**
     * setItems on the right columns also sets their selection to -1, so neither business areas nor
     * stations stay marked.
     */
    private void resetArea() {
        districtAdapter.setSelected(0);
        businessAdapter.setItems(new ArrayList<>());
        subwayAdapter.setSelected(0);
        stationAdapter.setItems(new ArrayList<>());
        mTabDistrictTv.setText(R.string.cinema_filter_tab_district);
    }

    private void togglePanel(View panel, TextView tabTv, ImageView arrowIv) {
        // Visibility must be read before closePanel hides every panel. Tapping the open sort tab
        // gives open = false and the panel stays closed; tapping the district tab while sort is
        // open gives open = true and switches panels.
        boolean open = panel.getVisibility() != View.VISIBLE;
        closePanel();
        if (open) {
            panel.setVisibility(View.VISIBLE);
            mCoverIv.setVisibility(View.VISIBLE);
            tabTv.setTextColor(color(R.color.cinema_color_ff5040));
            arrowIv.setRotation(180);
        }
    }

    private void closePanel() {
        // Closes all three panels and greys all three tab labels; tabs with a choice keep their
        // text but lose the highlight colour.
        mSortView.setVisibility(View.GONE);
        mDistrictView.setVisibility(View.GONE);
        mEffectView.setVisibility(View.GONE);
        mCoverIv.setVisibility(View.GONE);
        mTabSortTv.setTextColor(color(R.color.cinema_color_333333));
        mTabDistrictTv.setTextColor(color(R.color.cinema_color_333333));
        mTabEffectTv.setTextColor(color(R.color.cinema_color_333333));
        mTabSortArrowIv.setRotation(0);
        mTabDistrictArrowIv.setRotation(0);
        mTabEffectArrowIv.setRotation(0);
    }

    /**
     * Both sort types carry no IDs, so 0 and 0 are sent.
     */
    private void onSortSelected(FilterEventType type) {
        markSort(type);
        closePanel();
        notifyChanged(type, 0, 0);
    }

    /**
     * INVISIBLE keeps the icon's space, so both rows stay aligned whichever one is marked.
     */
    private void markSort(FilterEventType type) {
        boolean distance = type == FilterEventType.TYPE_SORT_DISTANCE;
        mDistanceIv.setVisibility(distance ? View.VISIBLE : View.INVISIBLE);
        mPriceIv.setVisibility(distance ? View.INVISIBLE : View.VISIBLE);
        mDistanceTv.setTextColor(color(distance ? R.color.cinema_color_ff5040 : R.color.cinema_color_333333));
        mPriceTv.setTextColor(color(distance ? R.color.cinema_color_333333 : R.color.cinema_color_ff5040));
        mTabSortTv.setText(distance ? R.string.cinema_filter_sort_distance : R.string.cinema_filter_sort_price);
    }

    /**
     * data is the tapped row position for each list type; the only value that is not a row is the
     * -1 from the feature "all" button. For example, tapping district row 2 with areas [all(0),
     * X(12)] fills the right column and sends nothing. A later tap on row 1 sends TYPE_BUSINESS,
     * 12, the district's ID, with the label "X".
     */
    @Override
    public void onFilterSelected(CinemaFilterAdapterType adapterId, int data) {
        switch (adapterId) {
            case DISTRICT: {
                districtAdapter.setSelected(data);
                DistrictBean district = districts.get(data);
                // An empty area list, such as on the "all" district, applies the district at once
                // with area ID 0.
                if (CollectionUtils.isEmpty(district.getBusinessAreas())) {
                    // “全部”没有商圈，直接生效
                    businessAdapter.setItems(new ArrayList<>());
                    onAreaChosen(FilterEventType.TYPE_BUSINESS, 0, district.getDistrictId(), district.getName());
                } else {
                    List<String> names = new ArrayList<>();
                    for (BusinessAreaNewBean area : district.getBusinessAreas()) {
                        names.add(area.getName());
                    }
                    // Replacing the right column clears its selection, so no business area is
                    // marked until one is tapped.
                    businessAdapter.setItems(names);
                }
                break;
            }
            case BUSINESS: {
                // The business column is filled only from the district row that is now selected,
                // and it is cleared whenever that row changes, so this index points at the
                // district whose areas are shown.
                DistrictBean district = districts.get(districtAdapter.getSelected());
                BusinessAreaNewBean area = district.getBusinessAreas().get(data);
                businessAdapter.setSelected(data);
                // 选中某个区的“全部”时标签显示区名
                String label = area.getBusinessId() == 0 ? district.getName() : area.getName();
                onAreaChosen(FilterEventType.TYPE_BUSINESS, area.getBusinessId(), district.getDistrictId(), label);
                break;
            }
            case SUBWAY: {
                subwayAdapter.setSelected(data);
                SubwayBean subway = subways.get(data);
                // Works like the district branch: a line without stations applies at once with
                // station ID 0, otherwise the station column is filled and the choice waits for a
                // station tap.
                if (CollectionUtils.isEmpty(subway.getStations())) {
                    stationAdapter.setItems(new ArrayList<>());
                    onAreaChosen(FilterEventType.TYPE_STATION, 0, subway.getSubwayId(), subway.getName());
                } else {
                    List<String> names = new ArrayList<>();
                    for (StationBean station : subway.getStations()) {
                        names.add(station.getStName());
                    }
                    stationAdapter.setItems(names);
                }
                break;
            }
            case STATION: {
                // The station column is filled only from the line now selected in subwayAdapter,
                // so this lookup matches the rows the user sees.
                SubwayBean subway = subways.get(subwayAdapter.getSelected());
                StationBean station = subway.getStations().get(data);
                stationAdapter.setSelected(data);
                String label = station.getStId() == 0 ? subway.getName() : station.getStName();
                onAreaChosen(FilterEventType.TYPE_STATION, station.getStId(), subway.getSubwayId(), label);
                break;
            }
            case FEATURE: {
                featureAdapter.setSelected(data);
                // data < 0 marks the "all" button and the default tab label. Any other value marks
                // that grid cell and puts features.get(data) on the tab.
                mFeatureAllTv.setTextColor(color(data < 0 ? R.color.cinema_color_ff5040 : R.color.cinema_color_333333));
                if (data < 0) {
                    mTabEffectTv.setText(R.string.cinema_filter_tab_feature);
                } else {
                    mTabEffectTv.setText(features.get(data));
                }
                closePanel();
                // The feature index is sent as is, so -1 reaches the listener for "all".
                notifyChanged(FilterEventType.TYPE_FEATURE, data, 0);
                break;
            }
        }
    }

    /**
     * 商区和地铁互斥，选中一边时另一边回到“全部”
     */
    private void onAreaChosen(FilterEventType type, int id, int parentId, String label) {
        // Choosing a business area selects the "all" subway line and empties the stations;
        // choosing a station does the reverse.
        if (type == FilterEventType.TYPE_BUSINESS) {
            subwayAdapter.setSelected(0);
            stationAdapter.setItems(new ArrayList<>());
        } else {
            districtAdapter.setSelected(0);
            businessAdapter.setItems(new ArrayList<>());
        }
        // A parent ID of 0 means the "all" district or line, so the tab goes back to its default
        // text. Otherwise a label such as the area name, or the district name for its "all" area,
        // is shown.
        if (parentId == 0) {
            mTabDistrictTv.setText(R.string.cinema_filter_tab_district);
        } else {
            mTabDistrictTv.setText(label);
        }
        closePanel();
        notifyChanged(type, id, parentId);
    }

    private void notifyChanged(FilterEventType type, int index, int subIndex) {
        // After release() the listener is null, so selections still update the views but no event
        // is sent.
        if (filterListener != null) {
            filterListener.onFilterChanged(type, index, subIndex);
        }
    }

    private int color(int resId) {
        // Colours are resolved against the activity, so theme overrides in its resources apply.
        return ContextCompat.getColor(activity, resId);
    }

    public enum FilterEventType {
        TYPE_SORT_DISTANCE, TYPE_SORT_PRICE, TYPE_FEATURE, TYPE_BUSINESS, TYPE_STATION
    }

    public interface FilterListener {
        /**
         * @param type     筛选类型
         * @param index    特色下标（-1为全部），或商圈/站点ID
         * @param subIndex 行政区/地铁线路ID
         */
        void onFilterChanged(FilterEventType type, int index, int subIndex);
    }

    /**
     * 区域面板的两页：商区（行政区 + 商圈）和地铁（线路 + 站点）
     */
    private class AreaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Always two pages: 0 is business areas and 1 is subway.
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the inflated page itself, so the page view is its own key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Both pages use the same layout and get the same adapter instances each time they are
            // created, so a recreated page shows the current selection.
            View page = LayoutInflater.from(activity).inflate(R.layout.layout_cinema_list_filter_district_page, container, false);
            RecyclerView leftRv = page.findViewById(R.id.layout_cinema_list_filter_district_page_left_rv);
            RecyclerView rightRv = page.findViewById(R.id.layout_cinema_list_filter_district_page_right_rv);
            leftRv.setLayoutManager(new LinearLayoutManager(activity));
            rightRv.setLayoutManager(new LinearLayoutManager(activity));
            leftRv.setAdapter(position == 0 ? districtAdapter : subwayAdapter);
            rightRv.setAdapter(position == 0 ? businessAdapter : stationAdapter);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these titles for the two tabs.
            return activity.getString(position == 0 ? R.string.cinema_filter_business : R.string.cinema_filter_subway);
        }
    }

    /**
     * 筛选面板中的一个文字列表，选中项标红，点击时以列表类型和下标通知 CinemaFilterListener
     */
    private class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.Holder> {
        private final CinemaFilterAdapterType type;
        private final CinemaFilterListener listener;
        /**
         * Holds the list passed to setItems, not a copy; the feature list is copied by
         * setSortTabKeys before it gets here.
         */
        private List<String> items = new ArrayList<>();
        /**
         * -1 means no row is marked, since a row position is never negative.
         */
        private int selected = -1;

        FilterItemAdapter(CinemaFilterAdapterType type, CinemaFilterListener listener) {
            this.type = type;
            this.listener = listener;
        }

        void setItems(List<String> items) {
            // New items always start with no selection; callers that want a row marked must call
            // setSelected afterwards, as resetArea does.
            this.items = items;
            selected = -1;
            notifyDataSetChanged();
        }

        void setSelected(int selected) {
            this.selected = selected;
            // Rebinds every row so that the previously marked row loses its colour.
            notifyDataSetChanged();
        }

        int getSelected() {
            return selected;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Feature cells use a grid item layout and every other list uses a row layout; the
            // root of both has to be a TextView, because Holder casts it.
            int layout = type == CinemaFilterAdapterType.FEATURE
                    ? R.layout.layout_cinema_list_filter_feature_item : R.layout.layout_cinema_list_filter_list_item;
            return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.textView.setText(items.get(position));
            // Sets both the selected state and the colour, so a layout selector and the code
            // colour agree.
            holder.textView.setSelected(position == selected);
            holder.textView.setTextColor(color(position == selected ? R.color.cinema_color_ff5040 : R.color.cinema_color_333333));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView textView;

            Holder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                itemView.setOnClickListener(v -> {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // rebound, and such taps are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Sends the list type with the position, so CinemaFilter can tell which
                        // column was tapped.
                        listener.onFilterSelected(type, position);
                    }
                });
            }
        }
    }
}
