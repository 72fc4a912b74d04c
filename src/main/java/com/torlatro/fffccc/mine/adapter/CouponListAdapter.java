/*
 * Binds each coupon to a row of R.layout.act_my_coupon_new_item, showing name, description,
 * validity or expiry reminder, an amount/unit pair shrunk to fit 92dp, a type icon and a status
 * stamp. convert styles the row in steps where later steps overwrite earlier ones, then attaches
 * click handlers that forward to an OnCouponActionListener set through setListener or the public
 * field. Statuses 1 and 5 are treated as usable: the buy button acts only for status 1, and the
 * row click acts for both 1 and 5. fitTextSize is the helper that shrinks text sizes until the
 * measured texts fit.
 */
package com.torlatro.fffccc.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.mine.bean.CouponMemberListBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

/**
 * Description: 展示优惠券列表
 */
public class CouponListAdapter extends BaseQuickAdapter<CouponMemberListBean.CouponListBean, BaseViewHolder> {

    /**
     * Called by convert's click handlers. Which of the four buy callbacks fires depends on the
     * cinema and movie ids the coupon carries. onItemClick receives the adapter position at click
     * time plus the coupon status.
     */
    public interface OnCouponActionListener {
        void onMovieBuyClick(String movieId);

        void onMovieCinemaBuyClick(String movieId, String cinemaId);

        void onCinemaBuyClick(String cinemaId);

        void onBuyAnyClick();

        void onItemClick(int position, int status);
    }

    /**
     * Read at click time, not bind time, so a listener set after binding still receives clicks;
     * while it is null, both click handlers do nothing.
     */
    public OnCouponActionListener listener;

    /**
     * Each row inflates R.layout.act_my_coupon_new_item; data may be null, as the annotation
     * allows.
     */
    public CouponListAdapter(@Nullable List<CouponMemberListBean.CouponListBean> data) {
        super(R.layout.act_my_coupon_new_item, data);
    }

    public void setListener(OnCouponActionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every bind of a possibly recycled row. The left icon set first below may be
     * overwritten by the useType and status branches further down, so the last assignment wins.
     */
    @Override
    protected void convert(BaseViewHolder holder, CouponMemberListBean.CouponListBean bean) {
        holder.setText(R.id.tv_my_coupon_name_item, TextUtils.isEmpty(bean.couponName) ? "" : bean.couponName);
        holder.setText(R.id.tv_my_coupon_describe_item, TextUtils.isEmpty(bean.couponDesc) ? "" : bean.couponDesc);
        holder.setText(R.id.tv_my_coupon_buy_ticket, ResourceUtil.getString(R.string.buy_ticket));
        if (bean.couponStatus == 1 || bean.couponStatus == 5) {
            // 可用（状态1、5）
            holder.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_enable);
        } else {
            // 已失效、不可用、已用
            holder.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_over_due);
        }
        // The validity text is shown by default and hidden only when there is neither an expiry
        // reminder nor a coupon time. An expiry reminder takes priority and is drawn in red
        // instead of gray.
        holder.setGone(R.id.tv_my_coupon_validity_item, true);
        if (TextUtils.isEmpty(bean.expiredReminder)) {
            holder.setTextColor(R.id.tv_my_coupon_validity_item, ResourceUtil.getColor(R.color.color_999999));
            if (!TextUtils.isEmpty(bean.couponTime)) {
                holder.setText(R.id.tv_my_coupon_validity_item, bean.couponTime);
            } else {
                holder.setGone(R.id.tv_my_coupon_validity_item, false);
            }
        } else {
            holder.setTextColor(R.id.tv_my_coupon_validity_item, ResourceUtil.getColor(R.color.color_FF5040));
            holder.setText(R.id.tv_my_coupon_validity_item, bean.expiredReminder);
        }

        // The bargain line is shown only when payCompensationReminder has text, and hidden
        // otherwise.
        if (!TextUtils.isEmpty(bean.payCompensationReminder)) {
            holder.setGone(R.id.tv_my_coupon_bargain_item, true);
            holder.setText(R.id.tv_my_coupon_bargain_item, bean.payCompensationReminder);
        } else {
            holder.setGone(R.id.tv_my_coupon_bargain_item, false);
        }
        TextView tvItemAmount = holder.getView(R.id.tv_my_coupon_amount_item);
        TextView tvItemUnit = holder.getView(R.id.tv_my_coupon_amount_unit_item);
        // Without title entries, both amount and unit are hidden. Otherwise titleList[0] is the
        // amount and, for useType 1, titleList[1] is the unit.
        if (CollectionUtils.isNotEmpty(bean.titleList)) {
            tvItemAmount.setVisibility(View.VISIBLE);
            if (bean.useType == 1) {
                tvItemUnit.setVisibility(View.VISIBLE);
                // The size is reset to 35sp before fitting because fitTextSize measures with the
                // view's current paint, which may still hold a smaller size from an earlier bind.
                tvItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                if (!TextUtils.isEmpty(bean.titleList.get(0))) {
                    tvItemAmount.setText(bean.titleList.get(0));
                    if (bean.titleList.size() > 1) {
                        tvItemUnit.setText(TextUtils.isEmpty(bean.titleList.get(1)) ? "" : bean.titleList.get(1));
                        // The unit starts at 15sp. fitTextSize shrinks both sizes, and the
                        // returned sizes are applied explicitly so the views end at the sizes
                        // where the loop stopped.
                        int[] tmpFitSize = fitTextSize(tvItemAmount, bean.titleList.get(0), 35, tvItemUnit, bean.titleList.get(1), 15);
                        tvItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, tmpFitSize[0]);
                        tvItemUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, tmpFitSize[1]);
                    } else {
                        tvItemUnit.setVisibility(View.GONE);
                        // With no unit, size 0 is passed for the absent second text, so only the
                        // amount can shrink.
                        int[] tmpFitSize = fitTextSize(tvItemAmount, bean.titleList.get(0), 35, null, null, 0);
                        tvItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, tmpFitSize[0]);

                    }
                }
                holder.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_enable);
            } else {
                // Other use types show the first title at 15sp with no unit and the convert-style
                // icon, shrunk the same way.
                tvItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvItemAmount.setText(bean.titleList.get(0));
                tvItemUnit.setVisibility(View.GONE);
                holder.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_convert_enable);
                int[] tmpFitSize = fitTextSize(tvItemAmount, bean.titleList.get(0), 15, null, null, 0);
                tvItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, tmpFitSize[0]);
            }
        } else {
            tvItemAmount.setVisibility(View.GONE);
            tvItemUnit.setVisibility(View.GONE);
        }
        // 已失效、不可用、已用的处理
        if (bean.couponStatus == 1 || bean.couponStatus == 5) {
            // 可用（状态1、5）
            holder.setGone(R.id.iv_my_coupon_item_state_frag_item, false);
            // Usable rows show the buy button and a red amount; status 5 then hides the button
            // again, so only status 1 keeps it.
            holder.setGone(R.id.tv_my_coupon_buy_ticket, true);
            holder.getView(R.id.tv_my_coupon_name_item).setEnabled(true);
            holder.getView(R.id.tv_my_coupon_describe_item).setEnabled(true);
            holder.setTextColor(R.id.tv_my_coupon_amount_item, ResourceUtil.getColor(R.color.color_FF5040));
            holder.setTextColor(R.id.tv_my_coupon_amount_unit_item, ResourceUtil.getColor(R.color.color_FF5040));
            if (bean.couponStatus == 5) {
                holder.setGone(R.id.tv_my_coupon_buy_ticket, false);
            }
        } else {
            // 已失效、不可用、已用
            holder.getView(R.id.tv_my_coupon_name_item).setEnabled(false);
            holder.getView(R.id.tv_my_coupon_describe_item).setEnabled(false);
            holder.setGone(R.id.iv_my_coupon_item_state_frag_item, true);
            holder.setGone(R.id.tv_my_coupon_buy_ticket, false);
            holder.setTextColor(R.id.tv_my_coupon_amount_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            holder.setTextColor(R.id.tv_my_coupon_amount_unit_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            holder.setTextColor(R.id.tv_my_coupon_validity_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            holder.setTextColor(R.id.tv_my_coupon_bargain_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            if (bean.useType == 1) {
                holder.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_over_due);
            } else {
                holder.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_convert_over_due);
            }
            // 设置状态
            if (bean.couponStatus == 2) {
                holder.setImageResource(R.id.iv_my_coupon_item_state_frag_item, R.drawable.icon_coupon_unable);
            } else if (bean.couponStatus == 3) {
                holder.setImageResource(R.id.iv_my_coupon_item_state_frag_item, R.drawable.icon_coupon_over_due);
            } else if (bean.couponStatus == 4) {
                holder.setImageResource(R.id.iv_my_coupon_item_state_frag_item, R.drawable.icon_coupon_used);
            }
        }

        // 点击去购票按钮
        holder.getView(R.id.fl_my_coupon_buy_ticket_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅状态1响应购票点击
                if (bean.couponStatus == 1) {
                    if (listener == null) {
                        return;
                    }
                    // 按是否限影院、是否限影片分别回调
                    if (!TextUtils.isEmpty(bean.couponCinemaId)) {
                        if (!TextUtils.isEmpty(bean.couponMoiveId) && Integer.parseInt(bean.couponMoiveId) > 0) {
                            listener.onMovieCinemaBuyClick(bean.couponMoiveId, bean.couponCinemaId);
                        } else {
                            listener.onCinemaBuyClick(bean.couponCinemaId);
                        }
                    } else if (!TextUtils.isEmpty(bean.couponMoiveId) && Integer.parseInt(bean.couponMoiveId) > 0) {
                        listener.onMovieBuyClick(bean.couponMoiveId);
                    } else {
                        listener.onBuyAnyClick();
                    }
                }
            }
        });

        // 点击兑换券列表
        holder.getView(R.id.ll_my_coupon_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.couponStatus == 1 || bean.couponStatus == 5) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so it reflects the row's
                        // current position after inserts or removals rather than its position at
                        // bind time.
                        listener.onItemClick(holder.getAdapterPosition(), bean.couponStatus);
                    }
                }
            }
        });

        // 最后一个显示分隔线
        if ( holder.getPosition() == getData().size() - 1 ) {
            holder.getView(R.id.v_my_coupon_divide_line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_my_coupon_divide_line).setVisibility(View.GONE);

        }
    }

    /**
     * Shrinks both sizes by one sp per pass until the combined measured width fits in 92dp or both
     * sizes are at most 8sp. Each pass applies the new sizes to the views so the next measurement
     * sees them, and a size that starts at or below 8, such as 0 for no unit, never changes.
     * Example: 35 and 15 that don't fit go to 34/14, then 33/13, and so on. The unit stops at 8
     * while the amount keeps shrinking toward 8. Returns the final {titleSize, subTittleSize}.
     */
    public int[] fitTextSize(TextView mTvTitle, String tittle, int titleSize, TextView mTvSubTitle, String subTitle, int subTittleSize) {
        int[] statSize = new int[2];
        statSize[0] = titleSize;
        statSize[1] = subTittleSize;
        int totalWidth = MScreenUtils.dp2px(92);
        while (true) {
            // An empty text or a null view counts as zero width, so a missing unit adds nothing to
            // the sum.
            float tittleWidth = TextUtils.isEmpty(tittle) ? 0 : mTvTitle != null ? mTvTitle.getPaint().measureText(tittle) : 0;
            float subtitleWidth = TextUtils.isEmpty(subTitle) ? 0 : mTvSubTitle != null ? mTvSubTitle.getPaint().measureText(subTitle) : 0;
            if ((tittleWidth + subtitleWidth) <= totalWidth) {
                break;
            } else {
                // 已缩到最小字号，不再继续
                if (titleSize <= 8 && subTittleSize <= 8) {
                    break;
                }
                if (titleSize > 8) {
                    titleSize--;
                }
                if (subTittleSize > 8) {
                    subTittleSize--;
                }
                if (mTvTitle != null) {
                    mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                }
                if (mTvSubTitle != null) {
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTittleSize);
                }
            }
        }
        statSize[0] = titleSize;
        statSize[1] = subTittleSize;

        return statSize;
    }
}
