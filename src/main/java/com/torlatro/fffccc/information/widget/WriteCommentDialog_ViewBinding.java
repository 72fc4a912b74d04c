/*
 * Connects WriteCommentDialog's three view fields to views found by id in the root, and sends
 * clicks on the send view to the dialog's onClick through a debouncing listener. unbind() reverses
 * this once: it nulls the dialog's fields, detaches the click listener and drops its own
 * references, throwing if called again.
 */
package com.torlatro.fffccc.information.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class WriteCommentDialog_ViewBinding implements Unbinder {

    private WriteCommentDialog target;

    private View sendView;

    @UiThread
    public WriteCommentDialog_ViewBinding(final WriteCommentDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or of another type, so the layout must contain these ids.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_comment_window_content, "field 'mEtContent'",
                EditText.class);
        target.mTvTextNumber =
                Utils.findRequiredViewAsType(source, R.id.tv_comment_window_text_number, "field 'mTvTextNumber'",
                        TextView.class);
        // The send view is found once and serves both as the mTvSend field and as the click source
        // kept in sendView for unbind.
        View view =
                Utils.findRequiredView(source, R.id.tv_comment_window_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_comment_window_send, "field 'mTvSend'", TextView.class);
        sendView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap normally produces
        // one onClick.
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
        WriteCommentDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest makes any later unbind throw, so cleanup runs at most
        // once.
        this.target = null;

        target.mEtContent = null;
        target.mTvTextNumber = null;
        target.mTvSend = null;

        // Detaching the listener stops the view from holding a reference back to the dialog.
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
