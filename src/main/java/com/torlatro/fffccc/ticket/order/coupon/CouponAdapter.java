/*
 * Feeds the coupon dialog's RecyclerView with one flat list: row 0 is "not use", then one row per
 * activity, then one per coupon, with view types 1, 2 and 3. getItemViewType and getItemAt map a
 * row to its list by subtracting one and then the activity count. One selectedPosition marks the
 * checked row. Tapping any row or its check box moves it and rebinds all rows, and the dialog
 * reads the final choice through getSelectedItemViewType and getSelectedCouponNumber.
 */
package com.torlatro.fffccc.ticket.order.coupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.ticket.order.bean.ActivityCouponListBean;
import com.dravenix.base.utils.CollectionUtils;
import com.tendcloud.tenddata.TCAgent;

class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.SelectableHolder> {
    private final Context context;
    private final ActivityCouponListBean couponListBean;
    private final LayoutInflater inflater;
    /**
     * Row index of the checked entry, with 0 meaning "not use". It starts at the value
     * ActivityCouponDialog computes.
     */
    private int selectedPosition;

    @Override
    @NonNull
    public SelectableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch(viewType) {
            case 1:
                return new SelectableHolder(inflater.inflate(R.layout.order_c_coupon_activity_not_use_layout, parent, false));
            case 2:
                return new ActivityHolder(inflater.inflate(R.layout.order_c_coupon_activity_use_activity_layout, parent, false));
            case 3:
                return new CouponHolder(inflater.inflate(R.layout.order_c_coupon_activity_use_coupon_layout, parent, false));
            default:
                // Unknown types get a bare View, and SelectableHolder then creates a detached
                // CheckBox for it.
                return new SelectableHolder(new View(parent.getContext()));
        }
    }

    /**
     * The cast is unchecked, so the caller's T must match the row's type. With 2 activities and 3
     * coupons, position 4 gives 3, minus 2, which is coupon index 1. A position past both lists
     * returns null. Callers skip position 0.
     */
    private <T> T getItemAt(int position) {
        int targetPosition = position - 1;
        if (!CollectionUtils.isEmpty(couponListBean.activityList)
                && targetPosition < couponListBean.activityList.size()) {
            return (T) couponListBean.activityList.get(targetPosition);
        } else {
            targetPosition -= CollectionUtils.size(couponListBean.activityList);
            return !CollectionUtils.isEmpty(couponListBean.couponList)
                    && targetPosition < couponListBean.couponList.size()
                    ? (T) couponListBean.couponList.get(targetPosition) : null;
        }
    }

    CouponAdapter(Context context, ActivityCouponListBean couponListBean, int selectPosition) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.couponListBean = couponListBean;
        this.selectedPosition = selectPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponAdapter.SelectableHolder holder, int position) {
        // Every row, including "not use", sets its check box from selectedPosition, so after each
        // rebind only one row is checked.
        holder.checkBox.setChecked(position == this.selectedPosition);
        if (position != 0) {
            switch(this.getItemViewType(position)) {
                case 2:
                    CouponAdapter.ActivityHolder activityHolder = (CouponAdapter.ActivityHolder)holder;
                    ActivityCouponListBean.ActivityBean activityItem = this.<ActivityCouponListBean.ActivityBean>getItemAt(position);
                    // getItemAt gives null when the position lies outside both lists, and the row
                    // then keeps its old texts.
                    if (activityItem == null) {
                        return;
                    }

                    // realValue is formatted into the order_c_save_amount string.
                    activityHolder.mSaveAmount.setText(context.getString(R.string.order_c_save_amount, new Object[]{activityItem.realValue}));
                    activityHolder.mDesc.setText(activityItem.activityDesc);
                    activityHolder.mActName.setText(activityItem.activityName);
                    break;
                case 3:
                    CouponAdapter.CouponHolder couponHolder = (CouponAdapter.CouponHolder)holder;
                    ActivityCouponListBean.CouponBean couponItem = this.<ActivityCouponListBean.CouponBean>getItemAt(position);
                    if (couponItem == null) {
                        return;
                    }

                    couponHolder.mCouponName.setText(couponItem.couponName);
                    couponHolder.mDesc.setText(couponItem.couponDesc);
                    couponHolder.mUseTime.setText(couponItem.inDate);
            }
        }

    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is used because both the old and the new checked row must change.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.couponListBean == null) {
            return 0;
        } else {
            int count = CollectionUtils.size(this.couponListBean.activityList);
            count += CollectionUtils.size(this.couponListBean.couponList);
            // Adding one for the "not use" row means a bean with empty lists still shows one row;
            // a null bean shows none.
            return count + 1;
        }
    }

    // Position 0 is the "not use" entry, followed by activities and then coupons
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            int last = position - 1;
            if (!CollectionUtils.isEmpty(this.couponListBean.activityList)
                    && last < this.couponListBean.activityList.size()) {
                return 2;
            } else {
                // Example: with 2 activities, position 3 gives last 2, minus 2 is 0, which is the
                // first coupon.
                last -= CollectionUtils.size(this.couponListBean.activityList);
                if (CollectionUtils.isEmpty(this.couponListBean.couponList)
                        || last >= this.couponListBean.couponList.size()) {
                    // A position past both lists falls back to RecyclerView's default type, 0.
                    return super.getItemViewType(last);
                } else {
                    return 3;
                }
            }
        }
    }

    int getSelectedItemViewType() {
        return this.getItemViewType(this.selectedPosition);
    }

    /**
     * Returns "" for "not use", the activity id as a string for an activity row, or the coupon
     * number otherwise. It also returns "" when the row has no item.
     */
    String getSelectedCouponNumber() {
        if (this.selectedPosition == 0) {
            return "";
        } else {
            String newNumber = "";
            if (this.getItemViewType(this.selectedPosition) == 2) {
                ActivityCouponListBean.ActivityBean activityItem = this.<ActivityCouponListBean.ActivityBean>getItemAt(this.selectedPosition);
                newNumber = activityItem == null ? "" : String.valueOf(activityItem.activityId);
            } else {
                ActivityCouponListBean.CouponBean couponItem = this.<ActivityCouponListBean.CouponBean>getItemAt(this.selectedPosition);
                newNumber = couponItem == null ? "" : couponItem.couponNumber;
            }
            return newNumber;
        }
    }

    class CouponHolder extends CouponAdapter.SelectableHolder {
        @BindView(R.id.dlg_order_c_use_coupon_name_tv)
        TextView mCouponName;
        @BindView(R.id.dlg_order_c_use_coupon_desc_tv)
        TextView mDesc;
        @BindView(R.id.dlg_order_c_use_coupon_time_tv)
        TextView mUseTime;
        CouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ActivityHolder extends CouponAdapter.SelectableHolder {
        @BindView(R.id.dlg_order_c_use_activity_save_amount_tv)
        TextView mSaveAmount;
        @BindView(R.id.dlg_order_c_use_activity_desc_tv)
        TextView mDesc;
        @BindView(R.id.dlg_order_c_use_activity_tv)
        TextView mActName;
        ActivityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SelectableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SelectableHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.checkBox = itemView.findViewById(R.id.order_c_coupon_check_box);
            // Rows whose layout has no check box id get a detached CheckBox, so onBindViewHolder
            // can always call setChecked.
            if (this.checkBox == null) {
                this.checkBox = new CheckBox(itemView.getContext());
            }

            // Both the row and its check box select the row.
            this.checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Logs an analytics event through TCAgent before the selection changes.
            TCAgent.onEvent(context, "确认订单_选择具体的活动或优惠券_Android");
            // getAdapterPosition gives the row's current index. If it returns
            // RecyclerView.NO_POSITION (-1), that value matches no row, so no check box is checked
            // after the rebind.
            CouponAdapter.this.setSelectedPosition(this.getAdapterPosition());
        }

        private CheckBox checkBox;
    }
}
