/*
 * Binds the RecyclerView with id rv_debug into DebugRandomDoorActivity.mRvDebug and clears it
 * again on unbind.
 */
package com.torlatro.fffccc.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class DebugRandomDoorActivity_ViewBinding implements Unbinder {
  private DebugRandomDoorActivity target;

  @UiThread
  public DebugRandomDoorActivity_ViewBinding(DebugRandomDoorActivity target) {
    // With no explicit view, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugRandomDoorActivity_ViewBinding(DebugRandomDoorActivity target, View source) {
    this.target = target;

    target.mRvDebug = Utils.findRequiredViewAsType(source, R.id.rv_debug, "field 'mRvDebug'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugRandomDoorActivity target = this.target;
    // A second unbind call fails here instead of passing silently, because target is set to null
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDebug = null;
  }
}
