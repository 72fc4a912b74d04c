/*
 * Presents a bottom-anchored DialogFragment for writing a comment or reply. show() packs the hint
 * and type into arguments and adds the fragment; onCreate reads them back, onCreateView binds the
 * views and applies the hint, and onActivityCreated styles the dialog window. A send click checks
 * login, trims and bounds the text, and passes it to the OnSendListener. The dialog never
 * dismisses or clears itself after sending, so the caller must do that.
 */
package com.torlatro.fffccc.information.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.manager.user.UserManager;
import com.dravenix.base.utils.MToastUtils;

public class WriteCommentDialog extends DialogFragment implements TextWatcher {

    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;
    Unbinder unbinder;
    @BindView(R.id.et_comment_window_content)
    EditText mEtContent;
    @BindView(R.id.tv_comment_window_text_number)
    TextView mTvTextNumber;
    @BindView(R.id.tv_comment_window_send)
    TextView mTvSend;
    OnSendListener sendListener;
    private String hint;
    //标记类型（1评论 2回复）
    private int commentType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, commentType stays 0, so initViews takes the reply branch.
        if (getArguments() != null) {
            hint = getArguments().getString("commentHint");
            commentType = getArguments().getInt("commentType");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);

        if (window != null) {
            // A transparent background lets the layout's own drawable show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets how strongly the activity behind the dialog is dimmed.
            params.dimAmount = 0.8f;
            //在底部显示
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.windowAnimations = R.style.BottomAnimation;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getLayoutId is the hook for swapping layouts; the views it holds must keep the ids bound
        // below.
        View v = inflater.inflate(getLayoutId(), container, false);
        initViews(v);
        return v;
    }

    public void initViews(View root) {
        // Binding has to come first because the following lines use the bound fields; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        mTvSend.setText("发送");
        if (commentType == TYPE_COMMENT) {
            mEtContent.setHint(StringUtil.getString(hint));
        } else {
            // The reply hint puts "@" and the raw hint after the reply prefix; if the hint is null
            // the text "null" appears.
            mEtContent.setHint(String.format("回复@%s", hint));
        }
        mEtContent.addTextChangedListener(this);
        if (mEtContent != null) {
            // The keyboard is shown after 100 ms; the getContext check skips this if the fragment
            // was detached meanwhile.
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        InputMethodManager manager = (InputMethodManager) mEtContent.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (manager != null) {
                            manager.showSoftInput(mEtContent, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }, 100);
        }
    }

    public void show(String hint, int type, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putString("commentHint", hint);
        bundle.putInt("commentType", type);
        setArguments(bundle);
        // Arguments are replaced on every call, but an already added dialog is not added again, so
        // its views keep the earlier hint until they are rebuilt.
        if (!isAdded()) {
            showDialog(fragmentManager);
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, "dialog_" + generateTag());
        // commitAllowingStateLoss lets the dialog be added even after the host saved its state, at
        // the risk that the add is lost on restore.
        transaction.commitAllowingStateLoss();
    }

    protected String generateTag() {
        // The identity hash in hex gives each instance its own tag, for example "dialog_1b6d3586".
        return Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Returns null before views are created and after onDestroyView.
     */
    public EditText getEditText() {
        if (mEtContent != null) {
            return mEtContent;
        }
        return null;
    }

    @OnClick({R.id.tv_comment_window_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_window_send:
                if (UserManager.isLoggedIn()) {
                    String comment = mEtContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        // The limit is strict: 999 characters are sent, while 1000 or more only
                        // show a toast.
                        if (comment.length() < 1000) {
                            if (sendListener != null) {
                                sendListener.onSend(comment);
                            }
                        } else {
                            MToastUtils.showShortToast("字数超过1000字");
                        }
                    }
                } else {
                    // The host must be a BaseActivity, or this cast fails; the login screen gets
                    // the host's default page data as a string.
                    BaseActivity context = (BaseActivity) getContext();
                    if (context != null)
                        JumpHelper.startLoginActivity(context,
                                context.buildDefaultPageBean().toString());
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Unlike the popup, only the send button changes here; the counter view is bound but never
     * updated.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mTvSend.setEnabled(true);
            mTvSend.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffe411_conner));
            mTvSend.setTextColor(ResourceUtil.getColor(R.color.color_404040));
        } else {
            mTvSend.setEnabled(false);
            mTvSend.setBackground(ResourceUtil.getDrawable(R.drawable.comment_shape_send_btn));
            mTvSend.setTextColor(ResourceUtil.getColor(R.color.white));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void hideKeyboard() {
        try {
            if (getContext() != null) {
                InputMethodManager manager =
                        (InputMethodManager) getContext().getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    // If the views were already unbound, mEtContent is null and the exception is
                    // caught and printed here.
                    manager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public int getLayoutId() {
        return R.layout.window_comment;
    }

    public interface OnSendListener {

        void onSend(String comment);
    }
}
