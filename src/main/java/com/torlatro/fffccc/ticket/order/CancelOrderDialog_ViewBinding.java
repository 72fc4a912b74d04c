/*
 * Attaches the dialog's cancel and OK views to CancelOrderDialog.onClick through ButterKnife's
 * debouncing listeners, and keeps both views so unbind() can detach them. Construction fails if
 * source lacks either id. unbind may run only once, since target is cleared on the first call.
 */
package com.torlatro.fffccc.ticket.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CancelOrderDialog_ViewBinding implements Unbinder {
    private CancelOrderDialog target;

    private View dlgCancelView;
    private View dlgOkView;

    @UiThread
    public CancelOrderDialog_ViewBinding(CancelOrderDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dlg_cancel_tv, "method 'onClick'");
        dlgCancelView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one press reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dlg_ok_tv, "method 'onClick'");
        dlgOkView = view;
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
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        dlgCancelView.setOnClickListener(null);
        dlgCancelView = null;
        dlgOkView.setOnClickListener(null);
        dlgOkView = null;
    }
}
