/*
 * Opens the movie's showtime screen, whose whole content comes from MovieShowtimeFragment.
 * launch() packs the movie ID, name and date into intent extras. initViews() copies those extras
 * into the fragment's arguments under the same keys and puts the fragment in the container. Back
 * presses reach the fragment first.
 */
package com.torlatro.fffccc.cinema.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.MovieShowtimeFragment;
import com.torlatro.fffccc.common.base.BaseActivity;

/**
 * 影片排期：承载 MovieShowtimeFragment，显示上映该影片的影院。
 * 页面的标题栏、日期和列表都在 fragment 里，返回键先交给 fragment 处理（退出搜索）。
 */
public class MovieShowtimeActivity extends BaseActivity {

    /**
     * The same key constants are used for the intent extras and for the fragment arguments, so
     * launch() and initViews() have to agree on them.
     */
    private static final String EXTRA_MOVIE_ID = "movie_id";
    private static final String EXTRA_MOVIE_NAME = "movie_name";
    /**
     * yyyyMMdd，空时 fragment 选中第一个日期
     */
    private static final String EXTRA_DATE = "key_movie_showtime_date";

    private MovieShowtimeFragment showtimeFragment;

    /**
     * @param movieId   影片ID
     * @param movieName 影片名，为空时 fragment 使用接口返回的名称
     * @param date      选中的日期 yyyyMMdd，可为空
     * @param from      来源页面类型（影片详情为 -1，其他为 0）
     * @param source    统计来源
     */
    public static void launch(Context context, String movieId, String movieName, String date, int from, String source) {
        Intent intent = new Intent(context, MovieShowtimeActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        intent.putExtra(EXTRA_DATE, date);
        addReferToIntent(context, source, intent);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK on Android, for example when launched from an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_showtime_activity;
    }

    @Override
    protected void initViews() {
        // The base activity's title bar is hidden because the fragment draws its own.
        setTitleShow(false);
        // The fragment reads exactly these three argument keys in its onCreate.
        Bundle args = new Bundle();
        args.putString(EXTRA_MOVIE_ID, getIntent().getStringExtra(EXTRA_MOVIE_ID));
        args.putString(EXTRA_MOVIE_NAME, getIntent().getStringExtra(EXTRA_MOVIE_NAME));
        args.putString(EXTRA_DATE, getIntent().getStringExtra(EXTRA_DATE));
        // A new fragment is made on each initViews call, and replace() swaps it in for whatever
        // the container held.
        showtimeFragment = (MovieShowtimeFragment) Fragment.instantiate(this, MovieShowtimeFragment.class.getName(), args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.movie_showtime_container, showtimeFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initDatas() {
        showSuccess();
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void onBackPressed() {
        // showtimeFragment is null until initViews has run. A true return means the fragment has
        // used the press, so the activity stays open.
        if (showtimeFragment != null && showtimeFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
