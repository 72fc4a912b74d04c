/*
 * Finds the name, description and time text views of a coupon row and stores them on CouponHolder,
 * throwing if an id is absent from the row layout. unbind nulls those fields, and calling it twice
 * throws IllegalStateException.
 */
package com.torlatro.fffccc.ticket.order.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CouponAdapter$CouponHolder_ViewBinding implements Unbinder {
    private CouponAdapter.CouponHolder target;

    @UiThread
    public CouponAdapter$CouponHolder_ViewBinding(CouponAdapter.CouponHolder target, View source) {
        this.target = target;

        target.mCouponName = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_coupon_name_tv, "field 'mCouponName'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_coupon_desc_tv, "field 'mDesc'", TextView.class);
        target.mUseTime = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_coupon_time_tv, "field 'mUseTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponAdapter.CouponHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the bindings as gone for any later unbind.
            this.target = null;
            target.mCouponName = null;
            target.mDesc = null;
            target.mUseTime = null;
        }
    }
}
