/*
 * Asks for a password in a dialog and hands the trimmed, non-empty text to a listener.
 * showWithListener stores the listener before calling the base show(), and bindView binds the
 * views. On cancel, onClick just dismisses; on confirm, it passes the input on and then dismisses.
 * The bindings are released in onDestroyView.
 */
package com.torlatro.store.mine.view;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.dravenix.base.dialog.BaseDialogFragment;

/**
 * description: 连接调试服务选择支持弹窗
 */
public class DebugModeSelectDialog extends BaseDialogFragment {
    @BindView(R.id.et_debug_mode_select_input_password)
    EditText mEtInputPassword;

    @BindView(R.id.tv_debug_mode_select_cancel)
    TextView mTvtCancel;

    @BindView(R.id.tv_debug_mode_select_confirm)
    TextView mTvConfirm;


    OnPasswordListener listener;

    private Unbinder unbinder;

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_debug_mode_select;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }


    @OnClick({R.id.tv_debug_mode_select_cancel, R.id.tv_debug_mode_select_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_debug_mode_select_cancel:
                dismiss();
                break;
            case R.id.tv_debug_mode_select_confirm:
                // The input is trimmed first, so text made only of spaces counts as empty; empty
                // input skips the listener but still closes the dialog.
                String password = mEtInputPassword.getText().toString().trim();
                if (!password.equals("")) {
                    if (null != listener) {
                        listener.onPasswordInput(password);
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void showWithListener(FragmentManager manager, OnPasswordListener listener) {
        // The listener is set before show() so that it is in place by the time a click can arrive.
        this.listener = listener;
        show(manager);
    }

    public interface OnPasswordListener {
        void onPasswordInput(String password);
    }
}
