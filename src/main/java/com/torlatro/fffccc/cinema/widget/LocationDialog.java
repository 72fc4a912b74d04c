/*
 * Dialog with cancel and confirm buttons taken from its layout resource. Cancel only dismisses.
 * Confirm first calls LocationHelper2.confirmLocationPermission and then dismisses.
 */
package com.torlatro.fffccc.cinema.widget;

import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.data.LocationHelper2;
import com.dravenix.base.dialog.BaseDialogFragment;

public class LocationDialog extends BaseDialogFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_location_dialog;
    }

    @Override
    public void bindView(View view) {
        TextView cancel = (TextView) view.findViewById(R.id.tv_location_permission_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_location_permission_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper call comes before the dismiss, so it runs while the dialog is still
                // attached.
                LocationHelper2.confirmLocationPermission();
                dismissAllowingStateLoss();
            }
        });
    }
}
