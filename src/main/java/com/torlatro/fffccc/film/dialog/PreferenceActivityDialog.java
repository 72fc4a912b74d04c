/*
 * A bottom dialog lists a cinema's marketing activities and opens an activity's detail when a row
 * is tapped. showActivities carries the list in the fragment arguments, bindView reads it back and
 * feeds it to the adapter, and onItemClick indexes that same list by the tapped position. The
 * close icon is the only other control and just dismisses.
 */
package com.torlatro.fffccc.film.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.app.film.adapter.MarketingActivityAdapter;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.dravenix.base.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 影院优惠活动弹窗
 *
 */
public class PreferenceActivityDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "PreferenceActivityDialog";
    private static final String MARKET_KEY = "market";


    Unbinder unbinder;
    @BindView(R.id.dialog_preference_activity_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.dialog_preference_activity_rv)
    RecyclerView mRv;

    private List<ShowtimeFilmInfBean.MarketingActivity> data = new ArrayList<>();
    private MarketingActivityAdapter adapter;

    private ArrayList<ShowtimeFilmInfBean.MarketingActivity> activities;

    public static void showActivities(final List<ShowtimeFilmInfBean.MarketingActivity> activities, FragmentManager manager) {
        final PreferenceActivityDialog activityDialog = new PreferenceActivityDialog();
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be an ArrayList of Parcelable items at run time;
        // kept in the arguments, the list comes back when the platform recreates the fragment.
        bundle.putParcelableArrayList(MARKET_KEY, (ArrayList<? extends Parcelable>) activities);
        activityDialog.setArguments(bundle);
        activityDialog.show(manager, TAG);
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this,v);
        // Arguments exist only when the dialog came from showActivities; created any other way,
        // getArguments returns null here.
        activities = getArguments().getParcelableArrayList(MARKET_KEY);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts from the empty data list and addData appends activities in order, so
        // adapter position n is activities index n, which onItemClick relies on.
        adapter = new MarketingActivityAdapter(data);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRv.setAdapter(adapter);
        adapter.addData((Collection) activities);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_preference_activity;
    }


    @Override
    public int getTheme() {
        return R.style.ViewsBottomDialog;
    }

    @OnClick(R.id.dialog_preference_activity_close_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_preference_activity_close_iv) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With the list [A, B], tapping the second row gives position 1 and opens B's detail.
        JumpHelper.startActivitiesInstructions(getContext(), activities.get(position).getActivityDetail(), "");
    }
}
