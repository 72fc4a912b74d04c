/*
 * Binds usage rules into rows of R.layout.adapter_dialog_coupon_list_use_rule. A rule with empty
 * content is hidden; the rest show trimmed content and an optional name. Rows whose adapter
 * position is at most hightLightNum get dark text and later rows get red, and a divider is
 * switched on for the row whose position equals the data count.
 */
package com.torlatro.fffccc.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.mine.bean.CouponUseRuleBean;

import java.util.List;

/**
 * 优惠券使用规则
 *
 */

public class CouponUseRuleAdapter extends BaseQuickAdapter<CouponUseRuleBean.RuleListBean, BaseViewHolder> {
    // 需要高亮的个数
    private int hightLightNum;

    public CouponUseRuleAdapter(@Nullable List<CouponUseRuleBean.RuleListBean> data, int hightLightNum) {
        super(R.layout.adapter_dialog_coupon_list_use_rule, data);
        this.hightLightNum = hightLightNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponUseRuleBean.RuleListBean item) {
        // Empty content hides the whole item, even when ruleName is set.
        if (TextUtils.isEmpty(item.ruleContent)) {
            helper.setGone(R.id.ll_dialog_coupon_use_item, false);
        } else {
            helper.setGone(R.id.ll_dialog_coupon_use_item, true);
            // 高亮范围内设置深色字体
            if (helper.getAdapterPosition() <= hightLightNum) {
                helper.setTextColor(R.id.tv_dialog_coupon_name_item, ResourceUtil.getColor(R.color.dark_333333));
                helper.setTextColor(R.id.tv_dialog_coupon_description_item, ResourceUtil.getColor(R.color.gray_777777));
            } else {
                helper.setTextColor(R.id.tv_dialog_coupon_name_item, ResourceUtil.getColor(R.color.color_FF5040));
                helper.setTextColor(R.id.tv_dialog_coupon_description_item, ResourceUtil.getColor(R.color.color_FF5040));
            }
            helper.setText(R.id.tv_dialog_coupon_description_item, StringUtil.getTrimString(item.ruleContent));
            // 如果标题为空就不显示
            if (TextUtils.isEmpty(item.ruleName)) {
                helper.setGone(R.id.tv_dialog_coupon_name_item, false);
            } else {
                helper.setGone(R.id.tv_dialog_coupon_name_item, true);
                helper.setText(R.id.tv_dialog_coupon_name_item, StringUtil.getString(item.ruleName));
            }
        }
        // 位置等于数据条数时显示横杠
        if ( helper.getAdapterPosition() == mData.size()) {
            helper.setGone(R.id.v_coupon_dialog_divide_line, true);
        }
    }
}
