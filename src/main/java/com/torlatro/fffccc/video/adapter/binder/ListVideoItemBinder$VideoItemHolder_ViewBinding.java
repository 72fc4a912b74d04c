/*
 * ButterKnife binding that fills the four view fields of a VideoItemHolder from its inflated row
 * and clears them again on unbind. The constructor must run on the UI thread before the holder's
 * fields are read.
 */
package com.torlatro.fffccc.video.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ListVideoItemBinder$VideoItemHolder_ViewBinding implements Unbinder {
  private ListVideoItemBinder.VideoItemHolder target;

  @UiThread
  public ListVideoItemBinder$VideoItemHolder_ViewBinding(ListVideoItemBinder.VideoItemHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // instead of leaving a null field.
    target.container = Utils.findRequiredViewAsType(source, R.id.item_list_play_video_player_rc, "field 'container'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_list_play_video_title_tv, "field 'title'", TextView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.item_list_play_video_cover_iv, "field 'videoCover'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.item_list_play_icon, "field 'playIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoItemBinder.VideoItemHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.videoCover = null;
    target.playIcon = null;
  }
}
