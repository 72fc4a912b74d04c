/*
 * Connects BindPhoneActivity to its layout. The constructor looks up each bound view under source,
 * assigns it to the matching activity field, and sends clicks on the get-code, agreement and bind
 * views to the activity's onClick through DebouncingOnClickListener. It keeps its own references
 * to those three views so that unbind can detach their listeners. unbind nulls the activity's view
 * fields and these references, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.torlatro.fffccc.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View getVerifyCodeView;

  private View protocolView;

  private View bindPhoneView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has the wrong type, so layout and
    // fields must stay in step; the description string names the field in that error.
    target.mBindMobileEt = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_et, "field 'mBindMobileEt'", EditText.class);
    target.mMobileDeleteIv = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_delete_iv, "field 'mMobileDeleteIv'", ImageView.class);
    target.mInputVerifyEt = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_input_verify_et, "field 'mInputVerifyEt'", EditText.class);
    target.mVerifyDeleteIv = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_verify_delete_iv, "field 'mVerifyDeleteIv'", ImageView.class);
    // One lookup serves both the mGetVerfyCode field and the click handler, so a plain find is
    // followed by castView.
    view = Utils.findRequiredView(source, R.id.third_bind_mobile_get_verify_tv, "field 'mGetVerfyCode' and method 'onClick'");
    target.mGetVerfyCode = Utils.castView(view, R.id.third_bind_mobile_get_verify_tv, "field 'mGetVerfyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_protocol_tv, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_bind_phone_tv, "method 'onClick'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindMobileEt = null;
    target.mMobileDeleteIv = null;
    target.mInputVerifyEt = null;
    target.mVerifyDeleteIv = null;
    target.mGetVerfyCode = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
