/*
 * Shows payment methods in a RecyclerView with one checked row. onBindViewHolder draws each
 * PayMethodBean's name, optional tag and icon, and checks the row whose index equals
 * selectedPosition. Tapping a row or its check box stores the new position and rebinds the whole
 * list. getSelectedPayMethod then reads the bean at that position, so the list must hold at least
 * one entry when it is called.
 */
package com.torlatro.fffccc.ticket.pay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.ticket.pay.bean.PayMethodBean;
import com.dravenix.base.utils.CollectionUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.Holder> {
  private final LayoutInflater inflater;
  private final List<PayMethodBean> payMethods;
  /**
   * Starts at 0, so the first method is checked until the user picks another.
   */
  private int selectedPosition = 0;
  private Context context;
  PayMethodAdapter(Context context, List<PayMethodBean> payMethods) {
    this.inflater = LayoutInflater.from(context);
    this.payMethods = payMethods;
    this.context = context;
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = inflater.inflate(R.layout.order_pay_methon_time_layout, viewGroup, false);
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int i) {
    // Set on every bind because holders are recycled and would otherwise keep the checked state of
    // an earlier row.
    holder.mCheckBox.setChecked(i == selectedPosition);
    PayMethodBean payMethod = payMethods.get(i);
    holder.mPayName.setText(payMethod.name);
    // A null or empty tag hides the promotion label. Both branches set visibility so that a
    // recycled holder never keeps the previous row's label.
    if (!TextUtils.isEmpty(payMethod.tag)) {
      holder.mPayPromotion.setVisibility(View.VISIBLE);
      holder.mPayPromotion.setText(payMethod.tag);
    } else {
      holder.mPayPromotion.setVisibility(View.GONE);
    }
    // A type id matching none of the three constants leaves the image view unchanged.
    if (payMethod.payTypeId == PayMethodBean.PAY_TYPE_ALIPAY) {
      holder.mPayIcon.setImageResource(R.drawable.icon_order_pay_alipay);
    } else if (payMethod.payTypeId == PayMethodBean.PAY_TYPE_WECHAT) {
      holder.mPayIcon.setImageResource(R.drawable.icon_order_pay_wechat_pay);
    } else if (payMethod.payTypeId == PayMethodBean.PAY_TYPE_UNION) {
      holder.mPayIcon.setImageResource(R.drawable.icon_order_pay_union_pay);
    }
  }

  @Override
  public int getItemCount() {
    return CollectionUtils.size(payMethods);
  }

  private void setSelectedPosition(int position) {
    this.selectedPosition = position;
    // notifyDataSetChanged rebinds every row, which checks the new row and unchecks the old one in
    // the same pass.
    notifyDataSetChanged();
  }

  PayMethodBean getSelectedPayMethod() {
    // With an empty list, get(0) throws IndexOutOfBoundsException.
    return payMethods.get(selectedPosition);
  }

  class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.order_pay_icon_iv)
    ImageView mPayIcon;
    @BindView(R.id.order_pay_name_tv)
    TextView mPayName;
    @BindView(R.id.order_pay_promotion_tv)
    TextView mPayPromotion;
    @BindView(R.id.order_pay_check_box)
    CheckBox mCheckBox;

    Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The check box and the whole row share this listener, so a tap on either selects the row.
      // The rebind that follows then sets the check box state from selectedPosition.
      mCheckBox.setOnClickListener(this);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      TCAgent.onEvent(context, "确认支付_选择支付方式按钮_Android");
      // getAdapterPosition is read at click time, so the stored index matches the row's current
      // place in the adapter.
      setSelectedPosition(getAdapterPosition());
    }
  }
}
