/*
 * Binds ReleaseFilmLikeFragment's views and click handler for a given root view and releases them
 * again in unbind. The constructor looks up the delete TextView and the review EditText, both
 * required, and routes delete clicks to onViewClicked. unbind nulls those fields and detaches the
 * listener; calling it twice throws.
 */
package com.torlatro.fffccc.film.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ReleaseFilmLikeFragment_ViewBinding implements Unbinder {
  private ReleaseFilmLikeFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View deleteTvView;

  @UiThread
  public ReleaseFilmLikeFragment_ViewBinding(final ReleaseFilmLikeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.frag_release_film_delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.frag_release_film_delete_tv, "field 'mDeleteTv'", TextView.class);
    deleteTvView = view;
    // A debouncing listener is used, so a burst of rapid taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mReviewEt = Utils.findRequiredViewAsType(source, R.id.frag_release_film_review_et, "field 'mReviewEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFilmLikeFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteTv = null;
    target.mReviewEt = null;

    // Removing the listener drops its reference to the fragment along with the view.
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
