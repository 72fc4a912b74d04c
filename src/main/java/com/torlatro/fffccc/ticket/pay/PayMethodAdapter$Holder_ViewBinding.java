/*
 * Fills a PayMethodAdapter.Holder's icon, name, promotion and check-box fields from its item view,
 * and unbind clears them again. Each lookup throws if the id is absent or the view has a different
 * type. No click listeners are attached here; the holder attaches its own in its constructor.
 */
package com.torlatro.fffccc.ticket.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class PayMethodAdapter$Holder_ViewBinding implements Unbinder {
  private PayMethodAdapter.Holder target;

  @UiThread
  public PayMethodAdapter$Holder_ViewBinding(PayMethodAdapter.Holder target, View source) {
    this.target = target;

    target.mPayIcon = Utils.findRequiredViewAsType(source, R.id.order_pay_icon_iv, "field 'mPayIcon'", ImageView.class);
    target.mPayName = Utils.findRequiredViewAsType(source, R.id.order_pay_name_tv, "field 'mPayName'", TextView.class);
    target.mPayPromotion = Utils.findRequiredViewAsType(source, R.id.order_pay_promotion_tv, "field 'mPayPromotion'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.order_pay_check_box, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMethodAdapter.Holder target = this.target;
    // unbind works only once: after the first call target is null, so a repeat call throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayIcon = null;
    target.mPayName = null;
    target.mPayPromotion = null;
    target.mCheckBox = null;
  }
}
