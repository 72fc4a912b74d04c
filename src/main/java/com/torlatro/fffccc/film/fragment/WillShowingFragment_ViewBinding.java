/*
 * Binds WillShowingFragment's views: the constructor assigns the three required views to the
 * fragment's fields and, when the optional city-change layout exists, routes its clicks to
 * onViewClick through a debouncing listener. unbind reverses this once, nulling the fields and
 * detaching that listener.
 */
package com.torlatro.fffccc.film.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WillShowingFragment_ViewBinding implements Unbinder {
  private WillShowingFragment target;

  private View notSeatingView;

  @UiThread
  public WillShowingFragment_ViewBinding(final WillShowingFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.mMovieRv = Utils.findRequiredViewAsType(source, R.id.frag_being_showing_movie_rv, "field 'mMovieRv'", RecyclerView.class);
    fragment.mEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_being_show_empty, "field 'mEmpty'", LinearLayout.class);
    fragment.mRreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_being_showing_srl, "field 'mRreshLayout'", SmartRefreshLayout.class);
    // Looked up without the required check, matching the handler's @Optional, so a layout without
    // this view still binds.
    view = source.findViewById(R.id.layout_the_city_not_seating);
    if (view != null) {
      notSeatingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          fragment.onViewClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WillShowingFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMovieRv = null;
    target.mEmpty = null;
    target.mRreshLayout = null;

    if (notSeatingView != null) {
      notSeatingView.setOnClickListener(null);
      notSeatingView = null;
    }
  }
}
