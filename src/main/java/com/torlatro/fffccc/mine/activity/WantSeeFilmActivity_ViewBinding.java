/*
 * Looks up the count text, recycler and refresh layout of a WantSeeFilmActivity under a root view
 * and stores them in its fields. The one-argument constructor uses the window's decor view as that
 * root. unbind nulls the fields, and a second call throws IllegalStateException.
 */
package com.torlatro.fffccc.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WantSeeFilmActivity_ViewBinding implements Unbinder {
  private WantSeeFilmActivity target;

  @UiThread
  public WantSeeFilmActivity_ViewBinding(WantSeeFilmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WantSeeFilmActivity_ViewBinding(WantSeeFilmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or belongs to a view of another
    // class.
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.act_want_see_num_tv, "field 'mNumTv'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.act_want_see_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_want_see_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WantSeeFilmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumTv = null;
    target.mRecycler = null;
    target.mRefreshLayout = null;
  }
}
