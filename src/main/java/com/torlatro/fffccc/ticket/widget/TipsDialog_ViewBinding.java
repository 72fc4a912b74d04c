/*
 * Binds TipsDialog's message and button views and routes button clicks to iKnow, and unbind undoes
 * both.
 */
package com.torlatro.fffccc.ticket.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class TipsDialog_ViewBinding implements Unbinder {
    private TipsDialog target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View iKnowView;

    @UiThread
    public TipsDialog_ViewBinding(final TipsDialog target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.dlg_content_tv, "field 'mContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.dlg_i_know_tv,
                "field 'mIKnowBtn' and method 'iKnow'");
        target.mIKnowBtn = Utils.castView(view, R.id.dlg_i_know_tv, "field 'mIKnowBtn'", TextView.class);
        iKnowView = view;

        // ButterKnife's debouncing listener drops repeated clicks until a posted reset runs, so a
        // quick double tap calls iKnow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iKnow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TipsDialog target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContent = null;
        target.mIKnowBtn = null;

        // Removing the listener drops the reference to target held by the anonymous listener.
        iKnowView.setOnClickListener(null);
        iKnowView = null;
    }
}
