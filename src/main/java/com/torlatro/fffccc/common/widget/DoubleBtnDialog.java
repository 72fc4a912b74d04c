/*
 * Builds a two-button message dialog as a DialogFragment. The setters only store text, resource
 * ids, listeners and flags on the fragment and return it for chaining. onCreateDialog and
 * onCreateView read those values when the framework builds the dialog, so the setters take effect
 * only when called before it is shown. For each text an explicit string wins over a resource id,
 * and a button with neither is hidden, along with the divider.
 */
package com.torlatro.fffccc.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;

/**
 * A message with a cancel button on the left and a confirm button on the right. A button whose
 * text is not set is hidden. Either button closes the dialog and then runs its listener.
 */
public class DoubleBtnDialog extends DialogFragment {

    private static final String TAG = "DoubleBtnDialog";

    private String message;
    @StringRes
    private int messageRes;
    private String cancelText;
    @StringRes
    private int cancelTextRes;
    private String confirmText;
    @StringRes
    private int confirmTextRes;
    private ButtonClickListener cancelListener;
    private ButtonClickListener confirmListener;
    /**
     * Both default to true, so the dialog closes on back and on a tap outside unless these are
     * turned off.
     */
    private boolean cancelOnBackPressed = true;
    private boolean cancelOnTouchOutside = true;

    public interface ButtonClickListener {
        void onBtnClick();
    }

    public DoubleBtnDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public DoubleBtnDialog setMessageRes(@StringRes int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public DoubleBtnDialog setCancelButton(String text, @Nullable ButtonClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    public DoubleBtnDialog setCancelButtonRes(@StringRes int textRes, @Nullable ButtonClickListener listener) {
        this.cancelTextRes = textRes;
        this.cancelListener = listener;
        return this;
    }

    public DoubleBtnDialog setConfirmButton(String text, @Nullable ButtonClickListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        return this;
    }

    public DoubleBtnDialog setConfirmButtonRes(@StringRes int textRes, @Nullable ButtonClickListener listener) {
        this.confirmTextRes = textRes;
        this.confirmListener = listener;
        return this;
    }

    public DoubleBtnDialog setCancelOnBackPressed(boolean cancel) {
        this.cancelOnBackPressed = cancel;
        return this;
    }

    public DoubleBtnDialog setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    /**
     * Shows the dialog even after the activity saved its state.
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        // Adds the fragment under the fixed tag and commits allowing state loss, so committing
        // after the state is saved throws nothing; the dialog may then not be restored.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CommonAlertDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Returning true consumes the key: back is swallowed only when cancelOnBackPressed is
        // false, otherwise it goes on to cancel the dialog.
        dialog.setOnKeyListener((d, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && !cancelOnBackPressed);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_double_btn, container, false);
        TextView messageView = view.findViewById(R.id.common_dialog_message_tv);
        TextView cancelView = view.findViewById(R.id.common_dialog_cancel_tv);
        TextView confirmView = view.findViewById(R.id.common_dialog_confirm_tv);
        View divider = view.findViewById(R.id.common_dialog_btn_divider);

        messageView.setText(text(message, messageRes));
        String cancel = text(cancelText, cancelTextRes);
        String confirm = text(confirmText, confirmTextRes);
        bindButton(cancelView, cancel, cancelListener);
        bindButton(confirmView, confirm, confirmListener);
        // The divider between the buttons shows only when both have text.
        divider.setVisibility(TextUtils.isEmpty(cancel) || TextUtils.isEmpty(confirm) ? View.GONE : View.VISIBLE);
        return view;
    }

    private void bindButton(TextView button, String text, final ButtonClickListener listener) {
        // Null or empty text hides the button, so a confirm-only dialog is built by never setting
        // the cancel button.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Closes first, then runs the listener; a null listener just closes.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onBtnClick();
            }
        });
    }

    private String text(String text, @StringRes int textRes) {
        // Explicit text wins: setMessage("Hi") plus setMessageRes(r) shows "Hi". With no text and
        // a 0 id the result is null.
        if (text != null) {
            return text;
        }
        return textRes != 0 ? getString(textRes) : null;
    }
}
