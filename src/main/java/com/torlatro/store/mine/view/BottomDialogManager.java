/*
 * Shows one full-width dialog for an Activity, placed by gravity (bottom by default), and
 * dismisses it later. The single shared instance keeps the most recent dialog and its Activity
 * between showDialog and dismiss, so dismiss only ever acts on the dialog from the last showDialog
 * call.
 */
package com.torlatro.store.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torlatro.fffccc.R;

public class BottomDialogManager {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static BottomDialogManager instance;
    private Dialog dialog;
    private Dialog secondDialog;
    private Activity activity;

    private BottomDialogManager() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static BottomDialogManager getInstance() {
        if (instance == null) {
            synchronized (BottomDialogManager.class) {
                if (instance == null) {
                    instance = new BottomDialogManager();
                }
            }
        }
        return instance;
    }

    public void showDialog(Activity context, View contentView) {
        showDialog(context, contentView, Gravity.BOTTOM, 0);
    }

    public void showDialog(Activity context, View contentView, int gravity) {
        showDialog(context, contentView, gravity, 0);
    }

    /**
     * gravityBackground is used as an ARGB colour for the window background, so the default 0 is
     * fully transparent. Each call replaces the stored dialog, so an earlier dialog that is still
     * showing can no longer be closed through dismiss.
     */
    public void showDialog(Activity context, View contentView, int gravity, int gravityBackground) {
        activity = context;
        // The Activity is stored before this check, so it is kept even when no dialog is built for
        // a finishing Activity.
        if (context.isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(gravityBackground));
        window.setWindowAnimations(R.style.BottomAnimation);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Multiplying by 1.0 and truncating keeps the full display width, so 1080 px gives 1080.
        wl.width = (int) (display.getWidth() * 1.0);
        dialog.getWindow().setAttributes(wl);
        dialog.show();
    }

    /**
     * Does nothing if no dialog was shown or it was already dismissed. If the stored Activity is
     * finishing, it returns without clearing the dialog reference.
     */
    public void dismiss() {
        if (dialog != null && activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the reference makes repeated dismiss calls no-ops.
            dialog = null;
        }
    }

}
