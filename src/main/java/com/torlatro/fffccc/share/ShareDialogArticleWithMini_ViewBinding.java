/*
 * Connects ShareDialogArticleWithMini to its layout. The constructor fills mShareRv and routes
 * taps on the cancel view to onCancelClicked, and unbind clears both references.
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

public class ShareDialogArticleWithMini_ViewBinding implements Unbinder {
  private ShareDialogArticleWithMini target;

  private View cancelView;

  @UiThread
  public ShareDialogArticleWithMini_ViewBinding(final ShareDialogArticleWithMini target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in the inflated layout; the quoted text names the field or method each
    // lookup serves.
    target.mShareRv = Utils.findRequiredViewAsType(source, R.id.share_dlg_rv, "field 'mShareRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_cancel_tv, "method 'onCancelClicked'");
    // Kept so unbind can detach the click listener.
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
    ShareDialogArticleWithMini target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareRv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
