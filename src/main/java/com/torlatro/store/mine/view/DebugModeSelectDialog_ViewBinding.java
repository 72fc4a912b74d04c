/*
 * Binds the password field and the cancel and confirm labels of DebugModeSelectDialog, and sends
 * both labels' clicks to its single onClick, which tells them apart by view id. References to the
 * two clickable views are kept so that unbind can remove their listeners. unbind then nulls the
 * dialog's fields, and it throws if the binding was already cleared.
 */
package com.torlatro.store.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class DebugModeSelectDialog_ViewBinding implements Unbinder {
  private DebugModeSelectDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public DebugModeSelectDialog_ViewBinding(DebugModeSelectDialog target, View source) {
    this.target = target;

    View view;
    target.mEtInputPassword = Utils.findRequiredViewAsType(source, R.id.et_debug_mode_select_input_password, "field 'mEtInputPassword'", EditText.class);
    // The description string appears in the exception thrown when this id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_debug_mode_select_cancel, "field 'mTvtCancel' and method 'onClick'");
    target.mTvtCancel = Utils.castView(view, R.id.tv_debug_mode_select_cancel, "field 'mTvtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_debug_mode_select_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_debug_mode_select_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugModeSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind call fails the check above.
    this.target = null;

    target.mEtInputPassword = null;
    target.mTvtCancel = null;
    target.mTvConfirm = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
