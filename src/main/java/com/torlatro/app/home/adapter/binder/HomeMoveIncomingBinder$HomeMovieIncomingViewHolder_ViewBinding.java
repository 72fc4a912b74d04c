/*
 * Connects the four view fields of a HomeMovieIncomingViewHolder to views looked up by id under a
 * source view, and clears them again. Each required lookup throws if the id is missing or the view
 * has the wrong type, so the holder is either fully populated or not built. unbind may run only
 * once per binding.
 */
package com.torlatro.app.home.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class HomeMoveIncomingBinder$HomeMovieIncomingViewHolder_ViewBinding implements Unbinder {
  private HomeMoveIncomingBinder.HomeMovieIncomingViewHolder target;

  @UiThread
  public HomeMoveIncomingBinder$HomeMovieIncomingViewHolder_ViewBinding(
    HomeMoveIncomingBinder.HomeMovieIncomingViewHolder target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_rl_title, "field 'titleLayout'", ViewGroup.class);
    target.allMovie = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_all_movies, "field 'allMovie'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.item_soon_to_be_show_line, "field 'lineView'");
    target.movieList = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_rv_soon_to_be_show_list, "field 'movieList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMoveIncomingBinder.HomeMovieIncomingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what lets a second unbind call be detected and
    // rejected.
    this.target = null;

    target.titleLayout = null;
    target.allMovie = null;
    target.lineView = null;
    target.movieList = null;
  }
}
