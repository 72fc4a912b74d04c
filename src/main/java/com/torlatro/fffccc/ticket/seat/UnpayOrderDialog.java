/*
 * A dialog offering two actions, cancel the order or pay now. It cannot be closed by a back press
 * or an outside touch, so the user has to tap one of its two buttons. Either tap reports payNow to
 * the listener given through setListener, then dismisses the dialog.
 */
package com.torlatro.fffccc.ticket.seat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlatro.fffccc.R;
import com.dravenix.base.dialog.BaseDialogFragment;

public class UnpayOrderDialog extends BaseDialogFragment {
  private OnUnpayOperationListener listener;

  @Override
  public void bindView(View rootView) {
    ButterKnife.bind(this, rootView);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.unpay_order_dlg_layout;
  }

  @Override
  public boolean shouldCancelOnBackPressed() {
    return false;
  }

  @Override
  public boolean shouldCancelOnTouchOutside() {
    return false;
  }

  @Override
  public int getTheme() {
    return R.style.TicketDialogTheme;
  }

  @OnClick({R.id.dlg_cancel_order_tv, R.id.dlg_pay_now_tv})
  void onClick(View view) {
    if (listener != null) {
      listener.unpayOperation(view.getId() == R.id.dlg_pay_now_tv);
    }
    dismiss();
  }

  void setListener(OnUnpayOperationListener listener) {
    this.listener = listener;
  }

  interface OnUnpayOperationListener {
    void unpayOperation(boolean payNow);
  }
}
