/*
 * Binds the views of the release-film-seen layout to the fragment's fields and sends clicks on the
 * five star images and the delete text to the fragment's single onViewClicked handler. The
 * constructor looks up each view in source by id, casts it and stores it on the target. For each
 * clickable view it also keeps its own reference, so unbind can later detach the listener. unbind
 * nulls the target's view fields, clears all six listeners it installed and drops its references;
 * calling it a second time throws.
 */
package com.torlatro.fffccc.film.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ReleaseFilmSeenFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ReleaseFilmSeenFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the fragment's own
   * fields are nulled separately.
   */
  private View deleteView;

  private View starNum1View;

  private View starNum2View;

  private View starNum3View;

  private View starNum4View;

  private View starNum5View;

  /**
   * source must be the inflated root holding every id below. A missing id makes ButterKnife's
   * Utils throw with the quoted field text in its message.
   */
  @UiThread
  public ReleaseFilmSeenFragment_ViewBinding(final ReleaseFilmSeenFragment target, View source) {
    this.target = target;

    View view;
    target.mMarkTv = Utils.findRequiredViewAsType(source, R.id.frag_release_film_seen_mark_tv, "field 'mMarkTv'", TextView.class);
    // Found untyped first and then cast, so the same View is both stored in the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.frag_release_film_seen_star_num1_iv, "field 'mStarNum1Iv' and method 'onViewClicked'");
    target.mStarNum1Iv = Utils.castView(view, R.id.frag_release_film_seen_star_num1_iv, "field 'mStarNum1Iv'", ImageView.class);
    starNum1View = view;
    // All six listeners forward to the one onViewClicked, so the fragment must tell the views
    // apart by the id of the view it is passed. DebouncingOnClickListener ignores rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_release_film_seen_star_num2_iv, "field 'mStarNum2Iv' and method 'onViewClicked'");
    target.mStarNum2Iv = Utils.castView(view, R.id.frag_release_film_seen_star_num2_iv, "field 'mStarNum2Iv'", ImageView.class);
    starNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_release_film_seen_star_num3_iv, "field 'mStarNum3Iv' and method 'onViewClicked'");
    target.mStarNum3Iv = Utils.castView(view, R.id.frag_release_film_seen_star_num3_iv, "field 'mStarNum3Iv'", ImageView.class);
    starNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_release_film_seen_star_num4_iv, "field 'mStarNum4Iv' and method 'onViewClicked'");
    target.mStarNum4Iv = Utils.castView(view, R.id.frag_release_film_seen_star_num4_iv, "field 'mStarNum4Iv'", ImageView.class);
    starNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_release_film_seen_star_num5_iv, "field 'mStarNum5Iv' and method 'onViewClicked'");
    target.mStarNum5Iv = Utils.castView(view, R.id.frag_release_film_seen_star_num5_iv, "field 'mStarNum5Iv'", ImageView.class);
    starNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mReviewEt = Utils.findRequiredViewAsType(source, R.id.frag_release_film_seen_review_et, "field 'mReviewEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frag_release_film_delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.frag_release_film_delete_tv, "field 'mDeleteTv'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFilmSeenFragment target = this.target;
    // Reading and then clearing target before anything else makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarkTv = null;
    target.mStarNum1Iv = null;
    target.mStarNum2Iv = null;
    target.mStarNum3Iv = null;
    target.mStarNum4Iv = null;
    target.mStarNum5Iv = null;
    target.mReviewEt = null;
    target.mDeleteTv = null;

    // Removing the anonymous listeners, which capture the fragment, stops the views from keeping
    // it reachable.
    starNum1View.setOnClickListener(null);
    starNum1View = null;
    starNum2View.setOnClickListener(null);
    starNum2View = null;
    starNum3View.setOnClickListener(null);
    starNum3View = null;
    starNum4View.setOnClickListener(null);
    starNum4View = null;
    starNum5View.setOnClickListener(null);
    starNum5View = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
