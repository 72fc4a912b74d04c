/*
 * A dialog that shows an image code, a field for typing what it reads, and OK and cancel buttons.
 * The OK and image listeners can be set before or after the dialog is created: each setter stores
 * its listener and binds it at once if the view exists, while findViews binds any stored listener
 * when onCreate inflates the layout. loadImage does nothing until the dialog has been created,
 * because codeImageView is only assigned in findViews. getCode and clearCode use the input field,
 * so they also need onCreate to have run first.
 */
package com.torlatro.store.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.Util;

public class ImageVerifyDialog extends Dialog implements View.OnClickListener {
    private EditText codeEditText;
    private ImageView codeImageView;
    private View extraView;
    private TextView cancelView;
    private TextView okView;
    private View.OnClickListener okClickListener = null;
    private View.OnClickListener imageClickListener = null;
    private View.OnClickListener extraClickListener = null;
    private boolean hideCancel;
    private Context context;

    public ImageVerifyDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    /**
     * With hideCancel true, the cancel button is removed from the layout, so the caller's own code
     * must close the dialog.
     */
    public ImageVerifyDialog(Context context, boolean hideCancel) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.hideCancel = hideCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_valid);
        // The back key and touches outside do not close the dialog. Only the cancel button or the
        // caller can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    private void findViews() {
        codeEditText = (EditText) findViewById(R.id.dialog_login_valid_et);
        codeImageView = (ImageView) findViewById(R.id.dialog_login_valid_iv);
        if (imageClickListener != null) {
            codeImageView.setOnClickListener(imageClickListener);
        }
        cancelView = (TextView) findViewById(R.id.dialog_login_valid_cancel);
        // The visible cancel button is routed to this class's onClick, which cancels the dialog. A
        // hidden cancel button gets no listener.
        if (!hideCancel) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(this);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        okView = (TextView) findViewById(R.id.dialog_login_valid_ok);
        if (okClickListener != null) {
            okView.setOnClickListener(okClickListener);
        }
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
        if (okView != null) {
            okView.setOnClickListener(this.okClickListener);
        }
    }

    public void setExtraClickListener(View.OnClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;
        if (extraView != null) {
            extraView.setOnClickListener(extraClickListener);
        }
    }

    public void setImageClickListener(View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        if (codeImageView != null) {
            codeImageView.setOnClickListener(this.imageClickListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is handled here. The OK button and the image use the listeners
        // supplied by the caller.
        switch (view.getId()) {
            case R.id.dialog_login_valid_cancel:
                cancel();
                break;
        }
    }

    public void loadImage(String url) {
        if (this.codeImageView != null) {
            // Glide gets the dialog's context only when Util.isValidContextForGlide accepts it;
            // otherwise it gets the application context. Because the placeholder and error images
            // are both img_default, a null or failing URL leaves the default image showing.
            ImageHelper.with(Util.isValidContextForGlide(context) ? context : context.getApplicationContext())
                    .view(codeImageView)
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .load(url)
                    .showload();
        }
    }

    public String getCode() {
        return codeEditText.getEditableText().toString();
    }

    public void clearCode() {
        codeEditText.setText("");
    }
}
