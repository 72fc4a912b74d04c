/*
 * Shows one slogan per coupon item. It also holds an expanded flag that only records state:
 * CinemaListAdapter flips it and decides which list to pass in through replaceData.
 */
package com.torlatro.cinema.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.bean.MarketingActivityBean;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<MarketingActivityBean, BaseViewHolder> {

    /**
     * Starts false, matching the two-item preview CinemaListAdapter passes to a new instance.
     */
    private boolean expanded = false;

    public CouponListAdapter(@Nullable List<MarketingActivityBean> data) {
        super(R.layout.adapter_cinema_list_coupon_item, data);
    }

    @Override
   protected void convert(BaseViewHolder helper, MarketingActivityBean coupon) {
        helper.setText(R.id.adapter_cinema_list_coupon_item_name_tv, coupon.getSlogan());
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
