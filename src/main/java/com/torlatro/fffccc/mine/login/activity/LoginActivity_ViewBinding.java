/*
 * Connects LoginActivity's view field and click handlers to its layout. The constructor looks up
 * each required view, stores mLoginView on the activity and attaches listeners to the other four
 * views. Each listener forwards the click to the activity's single onClick. unbind reverses all of
 * this and can run only once.
 */
package com.torlatro.fffccc.mine.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewProtocol;

  private View viewWechat;

  private View viewQq;

  private View viewSina;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field or method in that error.
    target.mLoginView = Utils.findRequiredView(source, R.id.act_login_view_root, "field 'mLoginView'");
    view = Utils.findRequiredView(source, R.id.act_login_layout_protocol_tv, "method 'onClick'");
    viewProtocol = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot start two logins at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_third_login_wx, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_third_login_qq, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_third_login_sina, "method 'onClick'");
    viewSina = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginView = null;

    // Detaches every listener so the views no longer hold references back to the activity.
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewSina.setOnClickListener(null);
    viewSina = null;
  }
}
