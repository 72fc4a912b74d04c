/*
 * Shows a dialog with a message and a single acknowledge button. show stores the two texts in the
 * arguments bundle and displays the dialog, and bindView reads them back once the layout exists. A
 * click on the button notifies the listener and then dismisses the dialog.
 */
package com.torlatro.fffccc.ticket.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlatro.fffccc.R;
import com.dravenix.base.dialog.BaseDialogFragment;

public class TipsDialog extends BaseDialogFragment {
    private KnowClickListener listener;
    @BindView(R.id.dlg_content_tv)
    TextView mContent;
    @BindView(R.id.dlg_i_know_tv)
    TextView mIKnowBtn;

    /**
     * The listener runs before dismiss; with no listener set, the dialog just closes.
     */
    @OnClick(R.id.dlg_i_know_tv)
    void iKnow() {
        if (listener != null) {
            listener.onKnowClick();
        }
        dismiss();
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
        // A missing key reads as empty text.
        CharSequence tips = getArguments().getCharSequence("tips", "");
        CharSequence btnTxt = getArguments().getCharSequence("btnTxt", "");
        // A null or empty button text keeps the label from the layout.
        if (!TextUtils.isEmpty(btnTxt)) {
            mIKnowBtn.setText(btnTxt);
        }
        mContent.setText(tips);
    }

    public void show(CharSequence tipsContent, CharSequence iKnowText, FragmentManager manager) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("tips", tipsContent);
        bundle.putCharSequence("btnTxt", iKnowText);
        // Arguments are set before showing so that bindView can read them when the view is
        // created.
        setArguments(bundle);
        showAllowingStateLoss(manager);
    }

    /**
     * Passes null for the button text, so the layout's own label is kept.
     */
    public void show(CharSequence tipsContent, FragmentManager manager) {
        show(tipsContent, null, manager);
    }

    public void setKnowClickListener(KnowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Back presses and touches outside do not close the dialog; only the button does.
     */
    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tips_dlg_layout;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    public interface KnowClickListener {
        void onKnowClick();
    }
}
