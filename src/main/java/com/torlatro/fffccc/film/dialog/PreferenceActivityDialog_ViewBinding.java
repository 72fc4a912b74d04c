/*
 * The activity dialog's close ImageView is bound with a debounced click routed to onViewClicked,
 * and its RecyclerView is bound as well; unbind nulls both fields, removes the click listener and
 * throws if called a second time.
 */
package com.torlatro.fffccc.film.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class PreferenceActivityDialog_ViewBinding implements Unbinder {
  private PreferenceActivityDialog target;

  private View closeView;

  @UiThread
  public PreferenceActivityDialog_ViewBinding(final PreferenceActivityDialog target, View source) {
    this.target = target;

    View closeNullable;
    closeNullable = Utils.findRequiredView(source, R.id.dialog_preference_activity_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(closeNullable, R.id.dialog_preference_activity_close_iv, "field 'mCloseIv'", ImageView.class);
    closeView = closeNullable;
    closeNullable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The list needs no listener, so findRequiredViewAsType looks it up and checks its type in one
    // step and no extra view reference is kept.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.dialog_preference_activity_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceActivityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseIv = null;
    target.mRv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
