/*
 * Finds the three text views of an activity row and stores them on ActivityHolder, failing with an
 * exception if any id is missing from the row layout. unbind nulls them again. A second unbind
 * throws because target is cleared first.
 */
package com.torlatro.fffccc.ticket.order.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CouponAdapter$ActivityHolder_ViewBinding implements Unbinder {
    private CouponAdapter.ActivityHolder target;

    @UiThread
    public CouponAdapter$ActivityHolder_ViewBinding(CouponAdapter.ActivityHolder target, View source) {
        this.target = target;

        target.mSaveAmount = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_activity_save_amount_tv, "field 'mSaveAmount'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_activity_desc_tv, "field 'mDesc'", TextView.class);
        target.mActName = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_activity_tv, "field 'mActName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponAdapter.ActivityHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target here is what makes a repeated unbind throw.
            this.target = null;
            target.mSaveAmount = null;
            target.mDesc = null;
            target.mActName = null;
        }
    }
}
