/*
 * Connects four clickable views in the cinema fragment's layout to its onClick handler through
 * debounced listeners, and removes them again in unbind. The parent binding runs first in the
 * constructor and last in unbind.
 */
package com.torlatro.fffccc.cinema;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CinemaFragment_ViewBinding extends CinemaListBaseFragment_ViewBinding {
  /**
   * Stays non-null until unbind, which uses null to detect a second call.
   */
  private CinemaFragment target;

  private View cityNameView;

  private View searchView;

  private View filterEmptyClearView;

  private View searchHistoryClearView;

  @UiThread
  public CinemaFragment_ViewBinding(final CinemaFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the method in
    // its error message.
    view = Utils.findRequiredView(source, R.id.fragment_cinema_city_name_tv, "method 'onClick'");
    cityNameView = view;
    // The debounced listener drops rapid repeat clicks before forwarding the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_cinema_search_iv, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_empty_clear_tv, "method 'onClick'");
    filterEmptyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cinema_list_search_history_clear_tv, "method 'onClick'");
    searchHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of clearing the views again.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed and its view reference dropped before the parent bindings are
    // released.
    cityNameView.setOnClickListener(null);
    cityNameView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    filterEmptyClearView.setOnClickListener(null);
    filterEmptyClearView = null;
    searchHistoryClearView.setOnClickListener(null);
    searchHistoryClearView = null;

    super.unbind();
  }
}
