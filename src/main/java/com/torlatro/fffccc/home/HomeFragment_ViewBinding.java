/*
 * Binds HomeFragment's views and clicks. The constructor looks up each required view by id, casts
 * it into the fragment's fields, and wires the location text and search icon to
 * HomeFragment.onClick through debounced listeners. unbind reverses this by clearing those fields
 * and removing the two listeners.
 */
package com.torlatro.fffccc.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove its click listener; searchIconView is kept for the same reason.
   */
  private View locationView;

  private View searchIconView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has the wrong type, and
    // the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.rl_title, "field 'mTitleView'");
    target.mTopView = Utils.findRequiredView(source, R.id.rl_top_home, "field 'mTopView'");
    view = Utils.findRequiredView(source, R.id.act_tab_home_location, "field 'mLocationText' and method 'onClick'");
    target.mLocationText = Utils.castView(view, R.id.act_tab_home_location, "field 'mLocationText'", TextView.class);
    locationView = view;
    // The debounced listener drops a rapid repeat click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActTabHomeMonth = Utils.findRequiredViewAsType(source, R.id.act_tab_home_month, "field 'mActTabHomeMonth'", TextView.class);
    target.mActTabHomeDate = Utils.findRequiredViewAsType(source, R.id.act_tab_home_date, "field 'mActTabHomeDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_search_icon, "field 'mIvSearchIcon' and method 'onClick'");
    target.mIvSearchIcon = Utils.castView(view, R.id.iv_home_search_icon, "field 'mIvSearchIcon'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
    target.mTopView = null;
    target.mLocationText = null;
    target.mActTabHomeMonth = null;
    target.mActTabHomeDate = null;
    target.mIvSearchIcon = null;

    // Listeners are removed so the views no longer point back at the fragment.
    locationView.setOnClickListener(null);
    locationView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
