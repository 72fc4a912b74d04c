/*
 * Looks up six views of a RelevanceMovieView by id and assigns them to its fields. Clicks on the
 * play and sale views, and on the root layout when that layout exists, all go to target.onClick
 * through debouncing listeners, so one handler must tell them apart by view. unbind clears the
 * fields and removes the listeners it set.
 */
package com.torlatro.fffccc.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class RelevanceMovieView_ViewBinding implements Unbinder {
  private RelevanceMovieView target;

  private View playView;

  private View saleView;

  private View rootView;

  @UiThread
  public RelevanceMovieView_ViewBinding(RelevanceMovieView target) {
    // Uses the view itself as the source, so ids are searched inside the RelevanceMovieView.
    this(target, target);
  }

  @UiThread
  public RelevanceMovieView_ViewBinding(final RelevanceMovieView target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.layout_player_article_relevance_cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.layout_player_article_relevance_name_tv, "field 'mNameTv'", TextView.class);
    // The plain View is fetched first and then cast, so the reference can be kept for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.layout_player_article_relevance_play_tv, "field 'mCanPlayTv'");
    target.mCanPlayTv = Utils.castView(view, R.id.layout_player_article_relevance_play_tv, "field 'mCanPlayTv'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.layout_player_article_relevance_type_tv, "field 'mTypeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.layout_player_article_relevance_time_tv, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_player_article_relevance_sale_tv, "field 'mSaleTv'");
    target.mSaleTv = Utils.castView(view, R.id.layout_player_article_relevance_sale_tv, "field 'mSaleTv'", TextView.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root is optional: findViewById returns null instead of throwing, so rootView may stay
    // null and unbind checks it.
    view = source.findViewById(R.id.layout_player_article_movie_root_rl);
    if (view != null) {
      rootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevanceMovieView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mNameTv = null;
    target.mCanPlayTv = null;
    target.mTypeTv = null;
    target.mTimeTv = null;
    target.mSaleTv = null;

    // Removing the listeners stops the views from holding the target through their click handlers.
    playView.setOnClickListener(null);
    playView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    if (rootView != null) {
      rootView.setOnClickListener(null);
      rootView = null;
    }
  }
}
