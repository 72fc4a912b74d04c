/*
 * The dialog's four TextViews are bound by id into its fields, and a click on any of them goes to
 * its onClick through a debouncing listener; unbind undoes all of it. The constructor runs on the
 * UI thread with the inflated dialog view as source, and the binding can be unbound only once.
 */
package com.torlatro.fffccc.film.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class BottomMapDialog_ViewBinding implements Unbinder {
  private BottomMapDialog target;

  /**
   * The bound views are kept here as well so unbind can still remove their listeners after it has
   * nulled the dialog's fields.
   */
  private View baiduView;
  private View tencentView;
  private View cancelView;
  private View gaodeView;

  @UiThread
  public BottomMapDialog_ViewBinding(final BottomMapDialog target, View source) {
    this.target = target;

    View baiduNullable;
    // findRequiredView throws with this description if the layout lacks the id; castView then
    // checks that the view is a TextView.
    baiduNullable = Utils.findRequiredView(source, R.id.dialog_map_baidu_tv, "field 'mBaiduTv' and method 'onClick'");
    target.mBaiduTv = Utils.castView(baiduNullable, R.id.dialog_map_baidu_tv, "field 'mBaiduTv'", TextView.class);
    baiduView = baiduNullable;
    // A debouncing listener lets one click through and ignores further ones until a re-enable
    // message posted on the view has run, so a fast double tap calls onClick once.
    baiduNullable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View tencentNullable;
    tencentNullable = Utils.findRequiredView(source, R.id.dialog_map_tencent_tv, "field 'mTencentTv' and method 'onClick'");
    target.mTencentTv = Utils.castView(tencentNullable, R.id.dialog_map_tencent_tv, "field 'mTencentTv'", TextView.class);
    tencentView = tencentNullable;
    tencentNullable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View cancelNullable;
    cancelNullable = Utils.findRequiredView(source, R.id.dialog_map_cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(cancelNullable, R.id.dialog_map_cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelView = cancelNullable;
    cancelNullable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View gaodeNullable;
    gaodeNullable = Utils.findRequiredView(source, R.id.dialog_map_gaode_tv, "field 'mGaodeTv' and method 'onClick'");
    target.mGaodeTv = Utils.castView(gaodeNullable, R.id.dialog_map_gaode_tv, "field 'mGaodeTv'", TextView.class);
    gaodeView = gaodeNullable;
    gaodeNullable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMapDialog target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaiduTv = null;
    target.mTencentTv = null;
    target.mCancelTv = null;
    target.mGaodeTv = null;

    // Clearing the listeners drops the anonymous listeners' reference to the dialog along with the
    // views.
    baiduView.setOnClickListener(null);
    baiduView = null;
    tencentView.setOnClickListener(null);
    tencentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    gaodeView.setOnClickListener(null);
    gaodeView = null;
  }
}
