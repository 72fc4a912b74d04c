/*
 * Binds ErrorCover's views: the constructor looks up each required view in source, stores it in
 * the target's fields, and routes clicks on the retry text and back icon to target.onViewClicked.
 * unbind clears those fields and detaches the listeners. It may run only once; a second call
 * throws.
 */
package com.dravenix.player.receivers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ErrorCover_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private ErrorCover target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View retryView;
    private View backIconView;

    @UiThread
    public ErrorCover_ViewBinding(final ErrorCover target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView; the quoted string names the
        // field in that error.
        target.mTips = Utils.findRequiredViewAsType(source, R.id.video_layout_player_error_prompt_tv, "field 'mTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_layout_player_retry_tv, "field 'mHandleButton' and method 'onViewClicked'");
        target.mHandleButton = Utils.castView(view, R.id.video_layout_player_retry_tv, "field 'mHandleButton'", TextView.class);
        retryView = view;
        // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mErrorTitleLayout = Utils.findRequiredView(source, R.id.video_layout_player_error_title_ll, "field 'mErrorTitleLayout'");
        view = Utils.findRequiredView(source, R.id.video_layout_player_error_back_icon, "field 'mBackIcon' and method 'onViewClicked'");
        target.mBackIcon = Utils.castView(view, R.id.video_layout_player_error_back_icon, "field 'mBackIcon'", ImageView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_layout_player_error_title_tv, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorCover target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTips = null;
        target.mHandleButton = null;
        target.mErrorTitleLayout = null;
        target.mBackIcon = null;
        target.mTitle = null;

        // Removing the listeners stops the views from holding references back to the target after
        // unbinding.
        retryView.setOnClickListener(null);
        retryView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
