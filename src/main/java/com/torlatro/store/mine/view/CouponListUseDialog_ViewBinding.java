/*
 * Connects CouponListUseDialog's annotated fields to views found in the dialog layout, and routes
 * clicks on the use button and the cancel icon to the dialog's onClick. The constructor looks up
 * each view by id and assigns it straight into the dialog's package-visible fields. It keeps the
 * two clickable views so that unbind can later detach their listeners and null every field; a
 * second unbind throws.
 */
package com.torlatro.store.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CouponListUseDialog_ViewBinding implements Unbinder {
  private CouponListUseDialog target;

  private View immediatelyView;

  private View cancelView;

  @UiThread
  public CouponListUseDialog_ViewBinding(CouponListUseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type, so the layout must contain every bound id.
    target.mTvUserNoun = Utils.findRequiredViewAsType(source, R.id.tv_coupon_dialog_user_noun, "field 'mTvUserNoun'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dialog_coupon_use_notice_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_coupon_use_immediately, "field 'mTvUseImmediately' and method 'onClick'");
    target.mTvUseImmediately = Utils.castView(view, R.id.tv_dialog_coupon_use_immediately, "field 'mTvUseImmediately'", TextView.class);
    immediatelyView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_coupon_use_cancel, "field 'mIvUseCancel' and method 'onClick'");
    target.mIvUseCancel = Utils.castView(view, R.id.iv_dialog_coupon_use_cancel, "field 'mIvUseCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlUserRule = Utils.findRequiredViewAsType(source, R.id.ll_coupon_list_use_rule_item, "field 'mLlUserRule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListUseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserNoun = null;
    target.mRecyclerView = null;
    target.mTvUseImmediately = null;
    target.mIvUseCancel = null;
    target.mLlUserRule = null;

    immediatelyView.setOnClickListener(null);
    immediatelyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
