/*
 * Shows a bottom PopupWindow with a text box for writing a comment or reply and hands the trimmed
 * text to an OnSendListener. The constructor builds the window once; show() anchors it to the
 * activity's decor view, dims the activity and raises the keyboard. The TextWatcher callbacks keep
 * the send button and the character counter in step with the text. Sending or calling hide()
 * dismisses the window and clears the text, and onDismiss restores the activity's alpha however
 * the window closes.
 */
package com.torlatro.fffccc.information.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ResourceUtil;

public class CommentPopupWindow
        implements TextWatcher, View.OnClickListener, PopupWindow.OnDismissListener {

    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;
    /**
     * Used only to build the counter text, for example 12 characters gives "12/1000".
     */
    private int maxLength = 1000;
    private PopupWindow popupWindow;
    private View contentView;
    private EditText contentEdit;
    private TextView textNumberView;
    private TextView sendView;
    private Activity activity;
    /**
     * With no listener set, pressing send still closes the window and drops the text.
     */
    OnSendListener listener;

    public CommentPopupWindow(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * The layout is inflated without a parent, so its size comes from the MATCH_PARENT by
     * WRAP_CONTENT values given to the PopupWindow.
     */
    private void initView() {
        contentView =
                LayoutInflater.from(activity).inflate(R.layout.window_comment, null);
        contentEdit = (EditText) contentView.findViewById(R.id.et_comment_window_content);
        textNumberView = (TextView) contentView.findViewById(R.id.tv_comment_window_text_number);
        sendView = (TextView) contentView.findViewById(R.id.tv_comment_window_send);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because PopupWindow needs one to dismiss on outside touches
        // and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the EditText inside the popup receive key input and the soft keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        popupWindow.setOnDismissListener(this);
        sendView.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
        sendView.setText("发送");
    }

    /**
     * TYPE_COMMENT uses the hint as given; any other type, not just TYPE_REPLY, gets the reply
     * prefix before the hint.
     */
    public void setHint(String hint, int type) {
        if (type == TYPE_COMMENT) {
            if (contentEdit != null) {
                contentEdit.setHint(hint);
            }
        } else {
            if (contentEdit != null) {
                contentEdit.setHint(String.format("回复%s", hint));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is only written here, so it shows nothing until the text first changes.
        if (s.length() > 0) {
            sendView.setEnabled(true);
            sendView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffe411_conner));
            sendView.setTextColor(ResourceUtil.getColor(R.color.color_404040));
            textNumberView.setText(s.length() + "/" + maxLength);
        } else {
            sendView.setEnabled(false);
            sendView.setBackground(ResourceUtil.getDrawable(R.drawable.comment_shape_send_btn));
            sendView.setTextColor(ResourceUtil.getColor(R.color.white));
            textNumberView.setText("0" + "/" + maxLength);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_window_send:
                if (contentEdit != null) {
                    // Whitespace-only input trims to empty, so no send happens, but the window is
                    // still hidden.
                    String comment = contentEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        if (listener != null) {
                            listener.onSend(comment);
                        }
                    }
                    hide();
                }
                break;
        }
    }

    public void show() {
        // A second call while showing does nothing, so dimming and the keyboard request are not
        // repeated.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.3f);
            if (contentEdit != null) {
                contentEdit.requestFocus();
                // The keyboard is requested 400 ms after showing so the popup window has time to
                // attach and give the EditText focus.
                contentEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager im =
                                (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.showSoftInput(contentEdit, 0);
                    }
                }, 400);
            }
        }
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (contentEdit != null) {
                // Clearing the text fires onTextChanged with length 0, which disables the send
                // button and resets the counter to "0/1000" for the next show.
                contentEdit.setText("");
            }
        }
    }

    /**
     * The alpha applies to the whole activity window, so 0.3 fades the page behind the popup.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1, and is never cleared
        // here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, including outside touches and back presses that bypass hide(),
        // so the activity never stays faded.
        setWindowAlpha(1);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {

        void onSend(String msg);
    }
}
