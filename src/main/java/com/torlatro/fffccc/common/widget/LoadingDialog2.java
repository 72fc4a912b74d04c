/*
 * A loading Dialog on the shared loading layout that hands its status, progress and message views
 * to the caller to show, hide or fill.
 */
package com.torlatro.fffccc.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;

/**
 * A progress dialog whose parts the caller sets: a status icon, a progress spinner and a
 * message.
 */
public class LoadingDialog2 extends Dialog {

    private final View statusView;
    private final View progressView;
    private final TextView messageView;

    public LoadingDialog2(Context context) {
        super(context, R.style.CommonLoadingDialog);
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.common_dialog_loading);
        // Taps outside do not close it.
        setCanceledOnTouchOutside(false);
        statusView = findViewById(R.id.common_loading_status_iv);
        progressView = findViewById(R.id.common_loading_progress);
        messageView = findViewById(R.id.common_loading_message_tv);
    }

    public View getStatusView() {
        return statusView;
    }

    public View getProgressView() {
        return progressView;
    }

    public TextView getMessageView() {
        return messageView;
    }
}
