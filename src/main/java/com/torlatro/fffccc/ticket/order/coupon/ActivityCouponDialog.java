/*
 * Shows a bottom dialog that lists a "not use" row, then activities, then coupons from an
 * ActivityCouponListBean, and reports the user's choice. show stores the bean in the arguments
 * under "activityCouponList" before the fragment is added, onCreate reads it back, and bindView
 * builds the list and works out which row starts checked. The OK button passes the adapter's
 * selected view type and number to the listener set by setSelectListener. The add-coupon buttons
 * use the OrderConfirmActivity given through setActivity, so it must be set before they are
 * tapped.
 */
package com.torlatro.fffccc.ticket.order.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.ticket.order.OrderConfirmActivity;
import com.torlatro.fffccc.ticket.order.bean.ActivityCouponListBean;
import com.torlatro.fffccc.ticket.widget.ListDividerDecoration;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class ActivityCouponDialog extends BaseDialogFragment {
    @BindView(R.id.dlg_order_c_coupon_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add_coupon)
    TextView mTvAddCoupon;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.scrollview_coupon)
    NestedScrollView mScrollviewCoupon;

    /**
     * Created in bindView; it holds the selected row that onClick reads when the dialog closes.
     */
    private CouponAdapter couponAdapter;
    private ActivityCouponListBean couponListBean;
    private OnCouponSelectListener selectListener;
    OrderConfirmActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bean that show put in the arguments, so show must run before the dialog is
        // created.
        couponListBean = getArguments().getParcelable("activityCouponList");
    }

    @Override
    public void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off nested scrolling lets the list scroll with the enclosing NestedScrollView
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        int backgroundColor = getResources().getColor(R.color.white);
        int dividerColor = getResources().getColor(R.color.color_e5e5e5);
        int actionTextPadding = MScreenUtils.dp2px(15.0F);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(dividerColor, backgroundColor, 1, actionTextPadding, 0));

        List<ActivityCouponListBean.ActivityBean> actList = couponListBean.activityList;
        List<ActivityCouponListBean.CouponBean> couponList = couponListBean.couponList;
        // Adapter position 0 is the "not use" entry, so list indices are shifted by one
        int selectPosition = -1;
        if (actList != null) {
            for (int position = 0; position < actList.size(); position++) {
                if (actList.get(position).checked) {
                    // Only the first checked activity counts because of the break. For example, if
                    // the second activity is checked, index 1 becomes row 2.
                    selectPosition = position + 1;
                    break;
                }
            }
        }
        // Coupons are searched only when no activity is checked, so a checked activity wins over a
        // checked coupon.
        if (selectPosition < 0) {
            int size = CollectionUtils.size(actList);
            if (couponList != null) {
                for (int position = 0; position < couponList.size(); position++) {
                    if (couponList.get(position).checked) {
                        selectPosition = position + 1;
                        // Coupon rows come after all activity rows. With 2 activities and the
                        // first coupon checked, the row is 0 + 1 + 2 = 3.
                        selectPosition += size;
                        break;
                    }
                }
            }
        }
        if (selectPosition < 0) {
            // When nothing is checked, the "not use" row at 0 starts selected.
            selectPosition = 0;
        }
        // The empty view shows only when there is neither an activity nor a coupon.
        updateEmptyState(actList, couponList);
        couponAdapter = new CouponAdapter(getContext(), couponListBean, selectPosition);
        mRecyclerView.setAdapter(couponAdapter);
    }

    private void updateEmptyState(List<ActivityCouponListBean.ActivityBean> actList, List<ActivityCouponListBean.CouponBean> couponList) {
        if (CollectionUtils.isNotEmpty(actList) || CollectionUtils.isNotEmpty(couponList)) {
            mScrollviewCoupon.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mScrollviewCoupon.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.tv_rv_add_coupon,
            R.id.tv_add_coupon,
            R.id.dlg_order_c_coupon_title_cancel,
            R.id.dlg_order_c_coupon_title_ok})
    void onClick(View view) {
        // Add-coupon taps leave the dialog open and never reach the listener.
        if (view.getId() == R.id.tv_add_coupon || view.getId() == R.id.tv_rv_add_coupon) {
            JumpHelper.startAddCouponActivity(getActivity(), activity.buildDefaultPageBean().toString());
            return;
        }
        // Cancel and OK both dismiss. The selection is then read from the adapter, but only OK
        // with a listener set forwards it.
        dismiss();
        int selectType = couponAdapter.getSelectedItemViewType();
        String couponNumber = couponAdapter.getSelectedCouponNumber();
        if (view.getId() != R.id.dlg_order_c_coupon_title_ok || selectListener == null) {
            return;
        }
        // type is 1 for "not use", 2 for an activity and 3 for a coupon. couponNumber is "" for
        // "not use", the activity id for an activity, or the coupon number.
        selectListener.onSelectCoupon(selectType, couponNumber);
    }

    public void show(ActivityCouponListBean couponListBean, FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        args.putParcelable("activityCouponList", couponListBean);
        setArguments(args);
        // The arguments are replaced even if the dialog is already added, but the dialog is shown
        // only when it is not yet added.
        if (!isAdded()) {
            showAllowingStateLoss(fragmentManager);
        }
    }

    public void setSelectListener(OnCouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setActivity(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_c_dlg_activity_coupon_layout;
    }

    @Override
    public int getTheme() {
        return R.style.CouponBottomDialog;
    }

    /**
     * Outside touches do not close the dialog but the back key does, so a choice reaches the
     * listener only through OK.
     */
    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    /**
     * Receives the chosen row's type and number when OK is tapped.
     */
    public static interface OnCouponSelectListener {
        void onSelectCoupon(int type, String couponNumber);
    }
}
