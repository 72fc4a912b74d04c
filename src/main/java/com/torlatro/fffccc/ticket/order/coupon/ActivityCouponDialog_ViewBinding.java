/*
 * Binds ActivityCouponDialog's views from its inflated layout and sends four click sources to the
 * dialog's onClick, then undoes all of it in unbind. The constructor fills the target's four view
 * fields and keeps the four clickable views so unbind can remove their listeners later. After
 * unbind the target's fields are null, and a second unbind throws IllegalStateException.
 */
package com.torlatro.fffccc.ticket.order.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ActivityCouponDialog_ViewBinding implements Unbinder {
    private ActivityCouponDialog target;

    private View addCouponView;
    private View cancelView;
    private View okView;
    private View addRvCouponView;

    @UiThread
    public ActivityCouponDialog_ViewBinding(ActivityCouponDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error. tv_add_coupon is both the mTvAddCoupon field
        // and a click source.
        view = Utils.findRequiredView(source, R.id.tv_add_coupon, "field 'mTvAddCoupon' and method 'onClick'");
        target.mTvAddCoupon = Utils.castView(view, R.id.tv_add_coupon, "field 'mTvAddCoupon'", TextView.class);
        addCouponView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling the dialog's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
        target.mScrollviewCoupon = Utils.findRequiredViewAsType(source, R.id.scrollview_coupon, "field 'mScrollviewCoupon'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_coupon_rv, "field 'mRecyclerView'", RecyclerView.class);
        // Cancel, OK and tv_rv_add_coupon are click sources only, not fields, so only the view
        // reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.dlg_order_c_coupon_title_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dlg_order_c_coupon_title_ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rv_add_coupon, "method 'onClick'");
        addRvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCouponDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call throw.
            this.target = null;

            target.mTvAddCoupon = null;
            target.mRlEmpty = null;
            target.mScrollviewCoupon = null;
            target.mRecyclerView = null;

            // Removing each listener stops the views from keeping the dialog reachable through the
            // anonymous listeners.
            addCouponView.setOnClickListener(null);
            addCouponView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            okView.setOnClickListener(null);
            okView = null;
            addRvCouponView.setOnClickListener(null);
            addRvCouponView = null;
        }
    }
}
