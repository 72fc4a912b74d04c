package com.torlatro.fffccc.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.dravenix.base.network.BaseApi;

/**
 * The one "loading" dialog shown over a screen while a request runs. Back cancels the dialog and
 * the requests of the api it was shown for.
 */
public class LoadingDialog {

    /**
     * A single instance serves the whole app. It holds the dialog, and through it its activity,
     * until dismiss().
     */
    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private Dialog dialog;

    private LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the dialog over the activity, replacing one still showing.
     */
    public void show(Activity activity, final BaseApi api) {
        // Closes the previous dialog first, so only one is ever showing.
        dismiss();
        // Showing a dialog over a finishing activity throws, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog loading = new Dialog(activity, R.style.CommonLoadingDialog);
        loading.setContentView(R.layout.common_dialog_loading);
        loading.findViewById(R.id.common_loading_status_iv).setVisibility(View.GONE);
        ((TextView) loading.findViewById(R.id.common_loading_message_tv)).setText(R.string.common_loading);
        // Only touches outside are ignored; Back still cancels, and that cancels the api's
        // requests.
        loading.setCanceledOnTouchOutside(false);
        loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (api != null) {
                    api.cancel();
                }
            }
        });
        dialog = loading;
        loading.show();
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the activity is already gone
            }
            // The reference is cleared even when dismiss threw, so the gone activity is not kept
            // alive.
            dialog = null;
        }
    }
}
