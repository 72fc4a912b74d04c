/*
 * Connects a ShareDialogWithMini to its inflated layout. The constructor finds the grid
 * RecyclerView and stores it in mShareRv. It also wires the cancel view to onCancelClicked through
 * a debouncing click listener. unbind clears both and may run only once: a second call finds
 * target null and throws IllegalStateException.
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

public class ShareDialogWithMini_ViewBinding implements Unbinder {
    private ShareDialogWithMini target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View cancelView;

    @UiThread
    public ShareDialogWithMini_ViewBinding(final ShareDialogWithMini target, View source) {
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
        ShareDialogWithMini target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so a repeated unbind throws instead of touching
        // them again.
        this.target = null;

        target.mShareRv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
