/*
 * Binds the man and woman check icons into ModifySexActivity and sends clicks on both row
 * containers to its single onClick, which tells them apart by view id. Each row gets its own
 * debouncing listener, so rapid repeat taps on a row are dropped.
 */
package com.torlatro.fffccc.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ModifySexActivity_ViewBinding implements Unbinder {
  private ModifySexActivity target;

  /**
   * The row views are kept so unbind can detach their listeners.
   */
  private View manRelView;

  private View womanRelView;

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target) {
    // Searches the activity's decor view, which holds the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
    this.target = target;

    View view;
    target.mManIv = Utils.findRequiredViewAsType(source, R.id.act_sex_man_iv, "field 'mManIv'", ImageView.class);
    target.mWomanIv = Utils.findRequiredViewAsType(source, R.id.act_sex_woman_iv, "field 'mWomanIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_sex_man_rel, "method 'onClick'");
    manRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_sex_woman_rel, "method 'onClick'");
    womanRelView = view;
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
    ModifySexActivity target = this.target;
    // Calling unbind twice fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManIv = null;
    target.mWomanIv = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // activity.
    manRelView.setOnClickListener(null);
    manRelView = null;
    womanRelView.setOnClickListener(null);
    womanRelView = null;
  }
}
