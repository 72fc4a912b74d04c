/*
 * Connects the six views of an upcoming-movie row to its holder's fields. Each view is looked up
 * by id in the inflated row, and the lookup fails with the quoted field name if a view is missing
 * or of the wrong type. unbind nulls the same fields so the holder no longer references the views.
 */
package com.torlatro.fffccc.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class HomeMovieIncomingListAdapter$HomeMovieIncomingListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder target;

  @UiThread
  public HomeMovieIncomingListAdapter$HomeMovieIncomingListItemViewHolder_ViewBinding(HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null, so a layout without one of these
    // ids fails at bind time rather than later during binding.
    target.poster = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_iv_poster, "field 'poster'", ImageView.class);
    target.preSaleIndicator = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_list_yushou_tv, "field 'preSaleIndicator'", TextView.class);
    target.imax3dIndicator = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_list_imax_tv, "field 'imax3dIndicator'", TextView.class);
    target.wantToSee = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_want_to_see, "field 'wantToSee'", TextView.class);
    target.movieName = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_video_name, "field 'movieName'", TextView.class);
    target.showDate = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_show_date_info, "field 'showDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.preSaleIndicator = null;
    target.imax3dIndicator = null;
    target.wantToSee = null;
    target.movieName = null;
    target.showDate = null;
  }
}
