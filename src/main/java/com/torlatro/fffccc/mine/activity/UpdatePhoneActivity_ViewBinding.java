/*
 * Binds the views of the phone-number update screen to fields of an UpdatePhoneActivity and routes
 * clicks on eight of them to the activity's single onClick method, which must tell them apart by
 * view id. The two-argument constructor looks up each view under the given root. ButterKnife's
 * Utils throws if a required id is missing or has the wrong type. The one-argument form uses the
 * activity window's decor view as that root. Seven clickable views are also kept in private fields
 * so that unbind can detach their listeners. unbind nulls the target's view fields, and a second
 * call throws IllegalStateException.
 */
package com.torlatro.fffccc.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View deleteSecondView;

  private View getVerificateView;

  private View getVerificateStep2View;

  private View verificateSubmitView;

  private View deleteView;

  private View phoneBindView;

  private View protocolView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error message.
    target.tvSHowPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvSHowPhone'", TextView.class);
    target.etVerificate = Utils.findRequiredViewAsType(source, R.id.et_verificate, "field 'etVerificate'", EditText.class);
    target.llaUpdatePhoneRoot = Utils.findRequiredViewAsType(source, R.id.lla_update_bind_phone_root, "field 'llaUpdatePhoneRoot'", LinearLayout.class);
    // Views that also get a click handler are first found as a plain View and then cast, so the
    // same object is both stored in the target and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_verificate, "field 'tvGetVerificate' and method 'onClick'");
    target.tvGetVerificate = Utils.castView(view, R.id.tv_get_verificate, "field 'tvGetVerificate'", TextView.class);
    getVerificateView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, and p0
    // is the clicked view, which lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verificate_submit, "field 'tvVerificateSubmit' and method 'onClick'");
    target.tvVerificateSubmit = Utils.castView(view, R.id.tv_verificate_submit, "field 'tvVerificateSubmit'", TextView.class);
    verificateSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'edNewPhone'", EditText.class);
    target.edNewVercate = Utils.findRequiredViewAsType(source, R.id.et_verificate_step2, "field 'edNewVercate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'mBindDelete' and method 'onClick'");
    target.mBindDelete = Utils.castView(view, R.id.iv_delete2, "field 'mBindDelete'", ImageView.class);
    deleteSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOldClear = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'mOldClear'", ImageView.class);
    target.mOldClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verificate_step2, "field 'tvtGetVerificateStep2' and method 'onClick'");
    target.tvtGetVerificateStep2 = Utils.castView(view, R.id.tv_get_verificate_step2, "field 'tvtGetVerificateStep2'", TextView.class);
    getVerificateStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mThirdLoginNotice = Utils.findRequiredViewAsType(source, R.id.third_login_notice_title_tv, "field 'mThirdLoginNotice'", TextView.class);
    target.llaBindNewPhone = Utils.findRequiredViewAsType(source, R.id.rel_update_bind_phone_step2, "field 'llaBindNewPhone'", LinearLayout.class);
    target.mThirdLoginRooot = Utils.findRequiredViewAsType(source, R.id.third_login_lla_root, "field 'mThirdLoginRooot'", LinearLayout.class);
    // These three ids only need a click handler: the target has no field for them, so only the
    // local reference kept here exists for unbind.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_bind, "method 'onClick'");
    phoneBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_protocol_tv, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call reach the check above.
    this.target = null;

    target.tvSHowPhone = null;
    target.etVerificate = null;
    target.llaUpdatePhoneRoot = null;
    target.tvGetVerificate = null;
    target.tvVerificateSubmit = null;
    target.edNewPhone = null;
    target.edNewVercate = null;
    target.mBindDelete = null;
    target.mOldClear = null;
    target.tvtGetVerificateStep2 = null;
    target.mThirdLoginNotice = null;
    target.llaBindNewPhone = null;
    target.mThirdLoginRooot = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // stop keeping it reachable.
    getVerificateView.setOnClickListener(null);
    getVerificateView = null;
    verificateSubmitView.setOnClickListener(null);
    verificateSubmitView = null;
    deleteSecondView.setOnClickListener(null);
    deleteSecondView = null;
    getVerificateStep2View.setOnClickListener(null);
    getVerificateStep2View = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    phoneBindView.setOnClickListener(null);
    phoneBindView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
