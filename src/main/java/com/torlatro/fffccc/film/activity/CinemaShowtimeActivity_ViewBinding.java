/*
 * Wires the cinema showtime screen's views into a CinemaShowtimeActivity and later undoes that
 * wiring. The constructor looks up each view by id under a source view and assigns it to the
 * matching activity field. Eight of those views also get a debounced click listener that forwards
 * to the activity's onViewClicked, and are kept in this object's own fields so unbind can detach
 * them. The constructor runs first, and unbind may then be called only once.
 */
package com.torlatro.fffccc.film.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.widget.CoverFlowRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CinemaShowtimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and nulled by unbind, which treats a null value
   * as a sign it already ran.
   */
  private CinemaShowtimeActivity target;

  /**
   * This and the next seven fields hold the clickable views themselves, so unbind can remove their
   * listeners without going through the activity fields it has already nulled.
   */
  private View mapIvView;

  private View licView;

  private View preferenceView;

  private View backView;

  private View starView;

  private View filmNameView;

  private View filmInfoView;

  private View cinemaDetailView;

  /**
   * Binds against the window's decor view, so every id below is searched in the whole activity
   * window; the content view must already be set or the required lookups throw.
   */
  @UiThread
  public CinemaShowtimeActivity_ViewBinding(CinemaShowtimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Each required lookup throws, quoting the field description
   * string, if the id is absent or the view has another class. A layout change that drops or
   * retypes one of these ids therefore fails here rather than at first use.
   */
  @UiThread
  public CinemaShowtimeActivity_ViewBinding(final CinemaShowtimeActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use the typed lookup, which finds and casts in one call; none of them gets a
    // listener.
    target.mCinemaTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cinema_tv, "field 'mCinemaTv'", TextView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cinema_root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_address_tv, "field 'mAddressTv'", TextView.class);
    // Clickable views are fetched untyped first so the same instance can be cast for the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_map_iv, "field 'mMapIv' and method 'onViewClicked'");
    target.mMapIv = Utils.castView(view, R.id.act_cinema_showtime_map_iv, "field 'mMapIv'", ImageView.class);
    mapIvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a fast double tap calls onViewClicked once; the anonymous class captures
    // target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, passing itself, so the activity
        // has to tell them apart by the view it receives, for instance by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_lic_iv, "field 'mLic' and method 'onViewClicked'");
    target.mLic = Utils.castView(view, R.id.act_cinema_showtime_lic_iv, "field 'mLic'", ImageView.class);
    licView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHuiTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_hui_tv, "field 'mHuiTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_content_tv, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_preference_ll, "field 'mPreferenceLl' and method 'onViewClicked'");
    target.mPreferenceLl = Utils.castView(view, R.id.act_cinema_showtime_preference_ll, "field 'mPreferenceLl'", LinearLayout.class);
    preferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_ll, "field 'mInfoLl'", LinearLayout.class);
    target.mBlurIv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cover_flow_blur_iv, "field 'mBlurIv'", ImageView.class);
    target.mCoverFlowRv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cover_flow_rv, "field 'mCoverFlowRv'", CoverFlowRecyclerView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_tabs, "field 'mTabs'", SmartTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_vp, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_cinema_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.act_cinema_showtime_cinema_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_star_iv, "field 'mStarIv' and method 'onViewClicked'");
    target.mStarIv = Utils.castView(view, R.id.act_cinema_showtime_star_iv, "field 'mStarIv'", ImageView.class);
    starView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_film_name_tv, "field 'mFilmNameTv' and method 'onViewClicked'");
    target.mFilmNameTv = Utils.castView(view, R.id.act_cinema_showtime_film_name_tv, "field 'mFilmNameTv'", TextView.class);
    filmNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_film_info_tv, "field 'mFilmInfoTv' and method 'onViewClicked'");
    target.mFilmInfoTv = Utils.castView(view, R.id.act_cinema_showtime_film_info_tv, "field 'mFilmInfoTv'", TextView.class);
    filmInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyCinemaLl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_empty_cinema, "field 'mEmptyCinemaLl'", LinearLayout.class);
    target.mRlCinemaDetailTop = Utils.findRequiredViewAsType(source, R.id.rl_cinema_detail_top, "field 'mRlCinemaDetailTop'", RelativeLayout.class);
    target.mLLCinemaTag = Utils.findRequiredViewAsType(source, R.id.adapter_cinema_list_item_feature_ll, "field 'mLLCinemaTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_cinema_detail, "field 'mRlCinemaDetail' and method 'onViewClicked'");
    target.mRlCinemaDetail = Utils.castView(view, R.id.rl_cinema_detail, "field 'mRlCinemaDetail'", RelativeLayout.class);
    cinemaDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCinemaTips = Utils.findRequiredViewAsType(source, R.id.tv_cinema_tips, "field 'mTvCinemaTips'", TextView.class);
    target.mRlCinemaTips = Utils.findRequiredViewAsType(source, R.id.rl_cinema_tips, "field 'mRlCinemaTips'", ConstraintLayout.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_title, "field 'mTvTitle'", TextView.class);
  }

  /**
   * Releases bindings in a fixed order: it nulls its own target reference so any later call
   * throws, nulls the twenty-six activity view fields, then removes the eight click listeners
   * through the saved views and forgets them.
   */
  @Override
  @CallSuper
  public void unbind() {
    CinemaShowtimeActivity target = this.target;
    // Calling unbind twice is an error; the check relies on target being non-null from the
    // constructor onward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so this object stops pointing at the activity, while the local
    // copy still serves the rest of this method.
    this.target = null;

    target.mCinemaTv = null;
    target.mRootRl = null;
    target.mRefresh = null;
    target.mAddressTv = null;
    target.mMapIv = null;
    target.mLic = null;
    target.mHuiTv = null;
    target.mContentTv = null;
    target.mPreferenceLl = null;
    target.mInfoLl = null;
    target.mBlurIv = null;
    target.mCoverFlowRv = null;
    target.mTabs = null;
    target.mVp = null;
    target.mBackIv = null;
    target.mStarIv = null;
    target.mFilmNameTv = null;
    target.mFilmInfoTv = null;
    target.mEmptyCinemaLl = null;
    target.mRlCinemaDetailTop = null;
    target.mLLCinemaTag = null;
    target.mRlCinemaDetail = null;
    target.mTvCinemaTips = null;
    target.mRlCinemaTips = null;
    target.mScrollableLayout = null;
    target.mTvTitle = null;

    // A null listener drops the anonymous listener, and with it the captured activity, so the view
    // no longer holds the activity through it.
    mapIvView.setOnClickListener(null);
    mapIvView = null;
    licView.setOnClickListener(null);
    licView = null;
    preferenceView.setOnClickListener(null);
    preferenceView = null;
    backView.setOnClickListener(null);
    backView = null;
    starView.setOnClickListener(null);
    starView = null;
    filmNameView.setOnClickListener(null);
    filmNameView = null;
    filmInfoView.setOnClickListener(null);
    filmInfoView = null;
    cinemaDetailView.setOnClickListener(null);
    cinemaDetailView = null;
  }
}
