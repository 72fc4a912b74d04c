/*
 * Wires the dialog's cancel-order and pay-now views to its onClick through debounced listeners,
 * and removes those listeners on unbind. The dialog has no view fields, so this class keeps the
 * two views itself only to clear their listeners later. The caller must supply the root view,
 * because there is no constructor that finds one.
 */
package com.torlatro.fffccc.ticket.seat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class UnpayOrderDialog_ViewBinding implements Unbinder {
  private UnpayOrderDialog target;

  private View cancelOrderView;

  private View payNowView;

  @UiThread
  public UnpayOrderDialog_ViewBinding(UnpayOrderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dlg_cancel_order_tv, "method 'onClick'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_pay_now_tv, "method 'onClick'");
    payNowView = view;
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
    // Reads the field directly; a second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
