package com.torlatro.fffccc.common.widget;

import android.support.v4.app.FragmentManager;

import com.torlatro.fffccc.R;

/**
 * Asks whether the order should really be cancelled.
 */
public class CancelOrderConfirmDialog extends DoubleBtnDialog {

    public interface ConfirmListener {
        /**
         * The user confirmed: cancel the order.
         */
        void onOkClick();

        /**
         * The user kept the order.
         */
        void onCancelClick();
    }

    /**
     * The listener may be null. Either button closes the dialog before its callback runs.
     */
    public void showWithListener(FragmentManager manager, final ConfirmListener listener) {
        setMessageRes(R.string.common_cancel_order_confirm);
        setCancelButtonRes(R.string.common_cancel_order_keep, () -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        setConfirmButtonRes(R.string.common_cancel_order_ok, () -> {
            if (listener != null) {
                listener.onOkClick();
            }
        });
        // Allowing state loss lets the dialog appear even after the activity has saved its state.
        showAllowingStateLoss(manager);
    }
}
