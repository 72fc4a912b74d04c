/*
 * Looks up the views of a CinemaListBaseFragment layout by resource id and stores them in the
 * fragment's fields, then clears those fields on unbind. The constructor searches the given source
 * view, so it must run on the UI thread after that layout is inflated. unbind() works only once
 * per binding: it first drops its own target reference and throws on any later call.
 */
package com.torlatro.fffccc.cinema;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CinemaListBaseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value marks the binding as already
   * released.
   */
  private CinemaListBaseFragment target;

  @UiThread
  public CinemaListBaseFragment_ViewBinding(CinemaListBaseFragment target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the layout lacks the id. This lets layouts
    // without a city name or a showtime header share this binding, but code using mCityNameTv must
    // null-check it.
    target.mCityNameTv = Utils.findOptionalViewAsType(source, R.id.fragment_cinema_city_name_tv, "field 'mCityNameTv'", TextView.class);
    // A required lookup throws an exception that names the field when the id is missing. Every
    // layout bound here must therefore contain each of these ids.
    target.mMainLayout = Utils.findRequiredView(source, R.id.layout_cinema_list_main_rl, "field 'mMainLayout'");
    target.mfilterRoot = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_root_rl, "field 'mfilterRoot'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mFilterEmptyLayout = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_empty_ll, "field 'mFilterEmptyLayout'");
    target.mTitleRoot = Utils.findRequiredView(source, R.id.title_root, "field 'mTitleRoot'");
    target.mTitleSearchRoot = Utils.findRequiredView(source, R.id.title_search_root, "field 'mTitleSearchRoot'");
    target.mSearchLayout = Utils.findRequiredView(source, R.id.layout_cinema_list_search_rl, "field 'mSearchLayout'");
    target.mSearchHistoryLL = Utils.findRequiredView(source, R.id.layout_cinema_list_search_history_ll, "field 'mSearchHistoryLL'");
    target.mSearchHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_search_history_recyclerview, "field 'mSearchHistoryRecyclerView'", RecyclerView.class);
    target.mSearchIRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_search_irecyclerview, "field 'mSearchIRecyclerView'", RecyclerView.class);
    target.mSearchEmptyTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_search_empty_tv, "field 'mSearchEmptyTv'", TextView.class);
    // The three showtime header fields are optional, like the city name. They stay null in layouts
    // without the showtime date strip.
    target.mMovieShowtimeTitleTv = Utils.findOptionalViewAsType(source, R.id.fragment_movie_showtime_title_tv, "field 'mMovieShowtimeTitleTv'", TextView.class);
    target.mMovieShowtimeDateScrollView = Utils.findOptionalViewAsType(source, R.id.fragment_movie_showtime_date_sv, "field 'mMovieShowtimeDateScrollView'", HorizontalScrollView.class);
    target.mMovieShowtimeDateListLayout = Utils.findOptionalViewAsType(source, R.id.fragment_movie_showtime_date_list_ll, "field 'mMovieShowtimeDateListLayout'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLocationInclude = Utils.findRequiredView(source, R.id.location_include, "field 'mLocationInclude'");
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location_refresh, "field 'mIvLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaListBaseFragment target = this.target;
    // A second unbind() reaches this throw, because the first call nulled the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields lets the fragment be released even if this
    // binder object is kept.
    this.target = null;

    // Nulling every bound field lets the destroyed view hierarchy be released. Fragment code that
    // runs after unbind sees null in each of these fields.
    target.mCityNameTv = null;
    target.mMainLayout = null;
    target.mfilterRoot = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFilterEmptyLayout = null;
    target.mTitleRoot = null;
    target.mTitleSearchRoot = null;
    target.mSearchLayout = null;
    target.mSearchHistoryLL = null;
    target.mSearchHistoryRecyclerView = null;
    target.mSearchIRecyclerView = null;
    target.mSearchEmptyTv = null;
    target.mMovieShowtimeTitleTv = null;
    target.mMovieShowtimeDateScrollView = null;
    target.mMovieShowtimeDateListLayout = null;
    target.mTvLocation = null;
    target.mLocationInclude = null;
    target.mIvLocation = null;
  }
}
