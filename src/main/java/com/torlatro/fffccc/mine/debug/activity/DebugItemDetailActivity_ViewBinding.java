/*
 * Finds the activity's five views by id under a root view and stores them in its package-private
 * fields, so this class must stay in the activity's package. unbind sets those fields back to
 * null. The one-argument constructor uses the window's decor view as the root, so it needs the
 * content view to be set already.
 */
package com.torlatro.fffccc.mine.debug.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class DebugItemDetailActivity_ViewBinding implements Unbinder {
  private DebugItemDetailActivity target;

  @UiThread
  public DebugItemDetailActivity_ViewBinding(DebugItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugItemDetailActivity_ViewBinding(DebugItemDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // requested class. The quoted field name appears in that error.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlParamContainer = Utils.findRequiredViewAsType(source, R.id.rl_param_container, "field 'mRlParamContainer'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_param_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugItemDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvContent = null;
    target.mRlParamContainer = null;
    target.mRlContent = null;
    target.mEtContent = null;
  }
}
