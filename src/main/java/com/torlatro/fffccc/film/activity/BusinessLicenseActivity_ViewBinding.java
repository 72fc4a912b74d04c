/*
 * Fills BusinessLicenseActivity's seven annotated view fields from a source view, wires the two
 * image views' clicks to onViewClicked, and reverses both in unbind. Every lookup is required, so
 * a missing id or a wrong view type makes construction fail with the quoted field description.
 * unbind may run only once; a second call throws.
 */
package com.torlatro.fffccc.film.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.torlatro.fffccc.R;

public class BusinessLicenseActivity_ViewBinding implements Unbinder {

    private BusinessLicenseActivity target;

    /**
     * Kept so unbind can detach the click listeners after the matching fields are cleared.
     */
    private View iconView;
    private View photoView;

    /**
     * Uses the window's decor view as the source, so ids are searched across the whole activity
     * layout.
     */
    @UiThread
    public BusinessLicenseActivity_ViewBinding(BusinessLicenseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessLicenseActivity_ViewBinding(final BusinessLicenseActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_business_license_title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_business_license_icon_iv, "field 'mIcon' and method 'onViewClicked'");
        target.mIcon = Utils.castView(view, R.id.act_business_license_icon_iv, "field 'mIcon'", PhotoView.class);
        iconView = view;
        // Debouncing listener that drops rapid repeat taps before calling onViewClicked, which
        // tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTipIv = Utils.findRequiredViewAsType(source, R.id.act_business_license_tip_iv, "field 'mTipIv'", ImageView.class);
        target.mLicenseTop = Utils.findRequiredViewAsType(source, R.id.act_business_license_top, "field 'mLicenseTop'", RelativeLayout.class);
        target.mBg = Utils.findRequiredViewAsType(source, R.id.act_business_license_bg_iv, "field 'mBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.act_business_license_img_iv, "field 'mPhotoView' and method 'onViewClicked'");
        target.mPhotoView = Utils.castView(view, R.id.act_business_license_img_iv, "field 'mPhotoView'", PhotoView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mParent = Utils.findRequiredViewAsType(source, R.id.act_business_license_container_iv, "field 'mParent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessLicenseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        target.mTitleTv = null;
        target.mIcon = null;
        target.mTipIv = null;
        target.mLicenseTop = null;
        target.mBg = null;
        target.mPhotoView = null;
        target.mParent = null;

        // Listeners are removed too, since each holds a reference back to the activity.
        iconView.setOnClickListener(null);
        iconView = null;
        photoView.setOnClickListener(null);
        photoView = null;
    }
}
