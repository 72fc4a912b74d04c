/*
 * Finds two required views on a CouponListActivity and assigns them to its fields. Clicks on
 * tv_add_coupon go to the activity's onClick through a debouncing listener. unbind reverses this:
 * it clears the fields and the click listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.torlatro.fffccc.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the coupon list and its refresh layout, and routes tv_add_coupon clicks to onClick.
 */
public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  private View addCouponView;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.act_coupon_list_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_coupon_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_coupon, "method 'onClick'");
    addCouponView = view;
    // The debouncing listener drops rapid repeat clicks before calling target.onClick.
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
    CouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the anonymous class that still holds the target.
    addCouponView.setOnClickListener(null);
    addCouponView = null;
  }
}
