/*
 * Connects HomeSearchActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id in the source view, which is the window's decor
 * view by default. It stores each view in the matching field and wires the clear and cancel views
 * to the activity's onClick through a debouncing listener. unbind() reverses this: it nulls the
 * fields, detaches both click listeners and throws if called a second time.
 */
package com.torlatro.fffccc.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * The clear and cancel views are kept here so unbind() can remove the click listeners it set.
   */
  private View clearSearchView;

  private View cancelSearchView;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_home_search_title_search_content, "field 'etSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_home_search_title_clear_search, "field 'ivClearSearch' and method 'onClick'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_home_search_title_clear_search, "field 'ivClearSearch'", ImageView.class);
    clearSearchView = view;
    // Both listeners forward to the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_search_title_cancel_search, "field 'tvCancelSearch' and method 'onClick'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_home_search_title_cancel_search, "field 'tvCancelSearch'", TextView.class);
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.ll_home_search_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_home_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.layoutSearchContent = Utils.findRequiredViewAsType(source, R.id.layout_home_search_content, "field 'layoutSearchContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // target is nulled just below, so a second unbind() fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.ivClearSearch = null;
    target.tvCancelSearch = null;
    target.layoutNoData = null;
    target.rvSearchList = null;
    target.layoutSearchContent = null;

    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
