/*
 * Connects a ShareDialog to its inflated layout. The constructor stores the grid RecyclerView in
 * mShareRv and makes the cancel view call onCancelClicked through a debouncing listener. unbind
 * undoes both and throws IllegalStateException if called a second time.
 */
package com.torlatro.fffccc.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    target.mShareRv = Utils.findRequiredViewAsType(source, R.id.share_dlg_rv, "field 'mShareRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_cancel_tv, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a repeated unbind throws instead of touching them
    // again.
    this.target = null;

    target.mShareRv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
