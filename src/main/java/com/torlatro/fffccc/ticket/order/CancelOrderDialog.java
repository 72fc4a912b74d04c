/*
 * Dialog asking the user to confirm an order cancellation. ButterKnife routes both buttons to
 * onClick, which notifies the listener only for the OK button and dismisses the dialog for either
 * one. Back presses and outside touches are set not to cancel it.
 */
package com.torlatro.fffccc.ticket.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlatro.fffccc.R;
import com.dravenix.base.dialog.BaseDialogFragment;

public class CancelOrderDialog extends BaseDialogFragment {
    private OnCancelOrderClickListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.cancel_order_dlg_layout;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @OnClick({R.id.dlg_cancel_tv, R.id.dlg_ok_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_ok_tv:
                // The listener is optional; if setListener was never called, OK just dismisses.
                if (listener != null) {
                    listener.onCancelOrderClick();
                }
                break;
        }
        dismiss();
    }

    void setListener(OnCancelOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it or call setListener.
     */
    interface OnCancelOrderClickListener {
        void onCancelOrderClick();
    }
}
