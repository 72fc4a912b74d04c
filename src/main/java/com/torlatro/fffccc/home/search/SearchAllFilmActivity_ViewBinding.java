/*
 * Finds the film search screen's list, refresh container and no-data layout by id and stores them
 * in the activity's fields. unbind clears those fields again. The activity stays referenced until
 * unbind, which may run only once.
 */
package com.torlatro.fffccc.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchAllFilmActivity_ViewBinding implements Unbinder {
  private SearchAllFilmActivity target;

  @UiThread
  public SearchAllFilmActivity_ViewBinding(SearchAllFilmActivity target) {
    // With no root view supplied, the window's decor view is searched, so the activity's layout
    // must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllFilmActivity_ViewBinding(SearchAllFilmActivity target, View source) {
    this.target = target;

    target.rvFilmList = Utils.findRequiredViewAsType(source, R.id.rv_all_film_list, "field 'rvFilmList'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_all_film, "field 'layoutRefresh'", SmartRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_search_all_film_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllFilmActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than run the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilmList = null;
    target.layoutRefresh = null;
    target.layoutNoData = null;
  }
}
