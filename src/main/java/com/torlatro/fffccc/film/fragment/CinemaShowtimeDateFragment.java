/*
 * Shows one cinema's showtimes for a single day in a RecyclerView, built from the
 * ShowtimeFilmDateInfBean that newInstance packs into the fragment arguments. initView reads the
 * arguments back and sets up the list, its divider and a marketing-activity header. initDatas then
 * decides whether the day counts as empty, fills the adapter and may show a one-off tips dialog.
 * Taps on a row or on its ticket status view open seat selection only for status 1, and only when
 * the day is not empty. The empty-view link and the dialog button both ask the hosting
 * CinemaShowtimeActivity to refresh, and setRefreshing, called from outside, decides whether that
 * link is shown.
 */
package com.torlatro.fffccc.film.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.app.film.adapter.ShowtimeContentAdapter;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseFragment;
import com.torlatro.fffccc.common.utils.DateUtil;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.film.RefreshListener;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean;
import com.torlatro.fffccc.film.dialog.PreferenceActivityDialog;
import com.torlatro.fffccc.ticket.widget.TipsDialog;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 影院排期列表每天
 */
public class CinemaShowtimeDateFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, RefreshListener, TipsDialog.KnowClickListener,
        com.scrollablelayout.ScrollableHelper.ScrollableContainer {
    /**
     * Argument keys shared by newInstance and initView; the movie id key is written as a literal
     * in both places instead.
     */
    private static final String showtimeFilmInfKey = "showtime_film_inf";
    private static final String showtimeFilmDateKey = "showtime_film_date";
    @BindView(R.id.frag_cinema_showtime_date_rv)
    RecyclerView mDateRv;
    @BindView(R.id.frag_cinema_showtime_empty)
    LinearLayout mEmptyView;
    @BindView(R.id.layout_already_player_other_days_tv)
    TextView mOthersDaysTv;
    Unbinder unbinder;
    private ShowtimeContentAdapter adapter;
    private TipsDialog tipsDialog;
    /**
     * Backing list handed to the adapter in initView; both click handlers index into this list
     * with the adapter position.
     */
    List<ShowtimesInfBean> showtimeList = new ArrayList<>();
    private ShowtimeFilmInfBean.ShowtimeFilmDateInfBean dateInf;
    private long showDateYmd;
    /**
     * Computed in initDatas; while it is true, neither click handler opens seat selection.
     */
    private boolean noShowtimes;
    /**
     * Written only by setRefreshing and read only in initDatas, so it affects the other-days link
     * only if it is set before initDatas runs.
     */
    private boolean otherDaysHidden;
    private String movieId;
    private int dateIndex;
    private View headerView;
    private TextView activityNumTv;
    private TextView activitySloganTv;
    private TextView activityHuiTv;
    private int headerHeight;

    /**
     * Puts the movie id, the compact date and the day bean into arguments so they survive fragment
     * recreation; initView reads them back with the same keys.
     */
    public static CinemaShowtimeDateFragment newInstance(String movieId, long date, ShowtimeFilmInfBean.ShowtimeFilmDateInfBean bean) {

        Bundle args = new Bundle();
        args.putString("key_movie_id", movieId);
        args.putLong(showtimeFilmDateKey, date);
        args.putParcelable(showtimeFilmInfKey, bean);
        CinemaShowtimeDateFragment fragment = new CinemaShowtimeDateFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_cinema_showtime_date;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        showSuccess();
        Bundle bundle = getArguments();
        // Binding has to happen before any bound view is touched, and mDateRv is used a few lines
        // below.
        unbinder = ButterKnife.bind(this, rootView);
        dateInf = bundle.getParcelable(showtimeFilmInfKey);
        movieId = bundle.getString("key_movie_id");
        showDateYmd = bundle.getLong(showtimeFilmDateKey);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable dividingLine = ResourceUtil.getDrawable(R.drawable.shape_cinema_showing_session_time_dividing_line_item);
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        if (null != dividingLine)
            dividerItemDecoration.setDrawable(dividingLine);
        mDateRv.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mDateRv.setLayoutManager(linearLayoutManager);
        adapter = new ShowtimeContentAdapter(showtimeList);
        mDateRv.setAdapter(adapter);

        // The header is inflated without a parent; initDatas removes it again when the day has no
        // marketing activities.
        headerView = View.inflate(getContext(), R.layout.item_preference_activity, null);

        activityNumTv = headerView.findViewById(R.id.layout_showtime_activity_num_tv);
        activityHuiTv = headerView.findViewById(R.id.item_preference_activity_hui_tv);
        activitySloganTv = headerView.findViewById(R.id.layout_showtime_activity_content_tv);

        adapter.addHeaderView(headerView);
        headerHeight = MScreenUtils.dp2px(200f);
        pageId = "cinemaTimeList";

    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Precedence makes this (today && list non-empty && last showing already ended) || list
        // empty. So the empty view appears for a day with no showtimes, or when today's last
        // listed showing has ended.
        noShowtimes = TextUtils.equals(DateUtil.YMD_COMPACT_SHOWTIME.format(new Date()), String.valueOf(dateInf.getDate())) && !CollectionUtils.isEmpty(dateInf.getShowtimeList()) && dateInf.getShowtimeList().get(dateInf.getShowtimeList().size() - 1).getEndTime() < System.currentTimeMillis() || CollectionUtils.isEmpty(dateInf.getShowtimeList());
        // When the day is empty, the other-days link is hidden or shown depending on what
        // setRefreshing last passed in.
        if (noShowtimes) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (otherDaysHidden)
                mOthersDaysTv.setVisibility(View.GONE);
            else
                mOthersDaysTv.setVisibility(View.VISIBLE);

        } else {
            mEmptyView.setVisibility(View.GONE);

        }
        // This local list shadows the field of the same name; its elements are copied into the
        // adapter one at a time.
        List<ShowtimesInfBean> showtimeList = dateInf.getShowtimeList();
        if (!CollectionUtils.isEmpty(showtimeList)) {
            for (ShowtimesInfBean showtimesInfBean : showtimeList) {
                // The realtime string is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException and stops the loop.
                showtimesInfBean.setNextDay(isNextDay(String.valueOf(dateInf.getDate()), Long.valueOf(showtimesInfBean.getRealtime())));

                adapter.addData(showtimesInfBean);
                // The header check sits inside the loop and repeats for every showing: with no
                // activities the header is removed, otherwise it shows the activity count and the
                // first activity's slogan.
                List<ShowtimeFilmInfBean.MarketingActivity> marketingActivityList = dateInf.getMarketingActivityList();
                if (CollectionUtils.isEmpty(marketingActivityList)) {
                    adapter.removeAllHeaderView();
                } else {
                    activityNumTv.setText(getString(R.string.cinema_showtime_hui_num, marketingActivityList.size()));
                    activitySloganTv.setText(marketingActivityList.get(0).getSlogan());
                }


            }
        } else {
            // The static flag is cleared before the dialog is shown, so the tip appears once until
            // something sets the flag again; the null check stops this fragment from building a
            // second dialog.
            if (showDateYmd >= 0 && !TextUtils.isEmpty(movieId) && null == tipsDialog && CinemaShowtimeActivity.showEmptyFilmTips) {
                CinemaShowtimeActivity.showEmptyFilmTips = false;
                tipsDialog = new TipsDialog();
                tipsDialog.setKnowClickListener(this);
                // The stored compact date is parsed with YMD_COMPACT and reformatted with MM_DD_CN
                // for the message text.
                long compactDateToLong = DateUtil.getDateToLong(DateUtil.YMD_COMPACT, String.valueOf(showDateYmd));
                String dateText = DateUtil.MM_DD_CN.format(new Date(compactDateToLong));
                tipsDialog.show(getString(R.string.cinema_empty_film, dateText), getString(R.string.i_know), getFragmentManager());
            }
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time from the dateInf that initView loaded.
                List<ShowtimeFilmInfBean.MarketingActivity> marketingActivityList = dateInf.getMarketingActivityList();
                if (!CollectionUtils.isEmpty(marketingActivityList)) {
                    // A single activity opens its detail page directly, while two or more open a
                    // chooser dialog; an empty list does nothing.
                    if (marketingActivityList.size() == 1) {
                        JumpHelper.startActivitiesInstructions(getContext(), marketingActivityList.get(0).getActivityDetail(), buildDefaultPageBean().toString());
                    } else if (marketingActivityList.size() > 1) {

                        PreferenceActivityDialog.showActivities(marketingActivityList, getFragmentManager());
                    }

                }
            }
        });


    }

    @Override
    public View getScrollableView() {
        // Hands the list to the outer scrollable layout as the inner scrolling view.
        return mDateRv;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int showtimeId = showtimeList.get(position).getShowtimeId();
        // Only status 1 leads to seat selection; any other status, or a day judged empty, ignores
        // the tap.
        if (showtimeList.get(position).getStatus() == 1 && !noShowtimes) {
            JumpHelper.startSeatSelectActivity(getContext(), String.valueOf(showtimeId), buildDefaultPageBean().toString());
        }
    }

    /**
     * Returns true when the showing's calendar day is at least one day after the schedule date. A
     * time of 0, or a date that YMD_COMPACT parses to 0, both give false.
     */
    public boolean isNextDay(String date, long time) {
        if (time == 0) {
            return false;
        }
        long compactDateToLong = DateUtil.getDateToLong(DateUtil.YMD_COMPACT, date);
        if (compactDateToLong == 0) {
            return false;
        }

        // Example: a showing at 00:30 on the day after the schedule date gives a gap of 1, so the
        // result is true, while a showing at 23:30 on the schedule date gives 0 and false.
        String format = DateUtil.YMD_DASH.format(new Date(time));
        // Both sides are reduced to a YMD_DASH string and parsed back, so only the day gap counts,
        // not the hours.
        int gapCount = DateUtil.getGapCount(DateUtil.getDateFromStr(DateUtil.YMD_DASH.format(new Date(compactDateToLong))), DateUtil.getDateFromStr(format));
        if (gapCount >= 1)
            return true;
        return false;
    }

    @OnClick(R.id.layout_already_player_other_days_tv)
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_already_player_other_days_tv:
                // Only a CinemaShowtimeActivity host is cast to RefreshListener and refreshed; any
                // other host ignores the click.
                if (mActivity instanceof CinemaShowtimeActivity) {
                    ((RefreshListener) mActivity).onRefresh();
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_cinema_showtime_content_ticket_status_tv:
                // Applies the same status and empty-day rule as onItemClick.
                int showtimeId = showtimeList.get(position).getShowtimeId();
                if (showtimeList.get(position).getStatus() == 1 && !noShowtimes) {
                    JumpHelper.startSeatSelectActivity(getContext(), String.valueOf(showtimeId), buildDefaultPageBean().toString());
                }


                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // nothing to refresh within a single day's list
    }

    @Override
    public void setRefreshing(boolean allRefresh) {
        // Stores the flag for the next initDatas; it does not change the link's visibility by
        // itself.
        otherDaysHidden = allRefresh;
    }

    @Override
    public void onKnowClick() {
        // Closing the empty-day tip triggers the same host refresh as the other-days link.
        if (mActivity instanceof CinemaShowtimeActivity) {
            ((RefreshListener) mActivity).onRefresh();
        }
    }
}
