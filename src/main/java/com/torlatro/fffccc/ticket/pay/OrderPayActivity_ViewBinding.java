/*
 * Connects an OrderPayActivity to its views. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that forward to
 * onViewClick. unbind reverses this. The confirm-pay and title-back views are also kept in this
 * object's own fields, because unbind needs them to remove their listeners, and the title-back
 * view has no activity field at all. The activity's layout must be set before construction, and
 * unbind may run only once.
 */
package com.torlatro.fffccc.ticket.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.widget.BannerLayout;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  private View confirmPayView;

  private View titleBackView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.order_pay_ad_vp, "field 'mBannerView'", BannerLayout.class);
    target.orderPayRemainTimeMinTenTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_min_ten_tv, "field 'orderPayRemainTimeMinTenTv'", TextView.class);
    target.orderPayRemainTimeMinGeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_min_ge_tv, "field 'orderPayRemainTimeMinGeTv'", TextView.class);
    target.orderPayRemainTimeSecTenTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_sec_ten_tv, "field 'orderPayRemainTimeSecTenTv'", TextView.class);
    target.orderPayRemainTimeSecGeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_sec_ge_tv, "field 'orderPayRemainTimeSecGeTv'", TextView.class);
    // This view both fills a field and gets a click handler. It is found once as a plain View and
    // then cast, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.order_pay_confirm_pay_tv, "field 'orderPayConfirmPayTv' and method 'onViewClick'");
    target.orderPayConfirmPayTv = Utils.castView(view, R.id.order_pay_confirm_pay_tv, "field 'orderPayConfirmPayTv'", TextView.class);
    confirmPayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // accepted one, so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPayMethodRv = Utils.findRequiredViewAsType(source, R.id.order_pay_method_rv, "field 'mPayMethodRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_pay_title_back, "method 'onViewClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind fails here because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.orderPayRemainTimeMinTenTv = null;
    target.orderPayRemainTimeMinGeTv = null;
    target.orderPayRemainTimeSecTenTv = null;
    target.orderPayRemainTimeSecGeTv = null;
    target.orderPayConfirmPayTv = null;
    target.mPayMethodRv = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // anonymous classes that capture the activity.
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
