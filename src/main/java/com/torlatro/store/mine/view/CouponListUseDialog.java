/*
 * Shows a coupon's usage rules in a dialog and reports back when the user chooses to use the
 * coupon. A caller creates the dialog, optionally sets an OnUseListener, then calls show(), which
 * stores the rule bean, list position and coupon status as fragment arguments. onCreate reads
 * these back, and bindView sizes the panel, sets the texts and fills the RecyclerView through
 * populateRuleList. onClick either just dismisses or first passes the stored position to the
 * listener, and onDestroyView releases the ButterKnife bindings made in bindView.
 */
package com.torlatro.store.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.mine.adapter.CouponUseRuleAdapter;
import com.torlatro.fffccc.mine.bean.CouponUseRuleBean;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 优惠券列表使用按钮弹窗
 */
public class CouponListUseDialog extends BaseDialogFragment {

    @BindView(R.id.tv_coupon_dialog_user_noun)
    TextView mTvUserNoun;

    @BindView(R.id.rv_dialog_coupon_use_notice_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_dialog_coupon_use_immediately)
    TextView mTvUseImmediately;

    @BindView(R.id.iv_dialog_coupon_use_cancel)
    ImageView mIvUseCancel;

    @BindView(R.id.ll_coupon_list_use_rule_item)
    LinearLayout mLlUserRule;

    CouponUseRuleBean ruleBean;

    View headerView;

    private List<CouponUseRuleBean.RuleListBean> ruleItems = new ArrayList<>();
    private CouponUseRuleAdapter adapter;
    private int position;
    private int couponStatus;

    OnUseListener useListener;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set with these keys, as show() does; a key that is absent
        // reads back as null or 0.
        ruleBean = getArguments().getParcelable("usrRuleBean");
        position = getArguments().getInt("position");
        couponStatus = getArguments().getInt("couponStatus");
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_coupon_list_use;
    }

    @Override
    public int getTheme() {
        return R.style.CouponListDialog;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        ViewGroup.LayoutParams params = mLlUserRule.getLayoutParams();
        // The panel width is the screen width less 37.5 dp on each side, and the height keeps a
        // 474:300 ratio to that width; multiplying before dividing keeps integer precision.
        // Example: a 720 px screen where 37.5 dp is 90 px gives (720 - 180) * 474 / 300 = 853.
        int rootHeight = (MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(37.5F) * 2) * 474 / 300;
        params.height = rootHeight;
        mLlUserRule.setLayoutParams(params);

        mTvUserNoun.setText(ResourceUtil.getString(R.string.mine_coupon_use_noun));
        mTvUseImmediately.setText(ResourceUtil.getString(R.string.mine_coupon_use_immediately));
        // Status 5 hides the use button, so in that case the cancel icon is the only way to reach
        // onClick.
        if (couponStatus == 5) {
            mTvUseImmediately.setVisibility(View.GONE);
        } else {
            mTvUseImmediately.setVisibility(View.VISIBLE);
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_dialog_coupon_list_use_rule_header, null);

        // With a null rule bean the header stays empty and the list gets no adapter.
        if (ruleBean != null) {
            ((TextView) headerView.findViewById(R.id.tv_dialog_coupon_title_header_item)).setText(StringUtil.getString(ruleBean.couponName));
            ((TextView) headerView.findViewById(R.id.tv_dialog_coupon_validity_header_item)).setText(StringUtil.getString(ruleBean.validDate));

            populateRuleList();
        }
    }

    private void populateRuleList() {
        // The list is cleared first so that a second call does not duplicate entries.
        ruleItems.clear();
        List<CouponUseRuleBean.RuleListBean> useRoleBeans = ruleBean.ruleList;
        int size = 0;
        if (CollectionUtils.isNotEmpty(useRoleBeans)) {
            ruleItems.addAll(useRoleBeans);
            size = useRoleBeans.size();
        }

        List<CouponUseRuleBean.RuleListBean> remindList = ruleBean.remindList;
        if (CollectionUtils.isNotEmpty(remindList)) {
            ruleItems.addAll(remindList);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // size is the count of ruleList entries, so it marks the index where the remindList
        // entries begin; for example, 3 rules and 2 reminders give 5 items with size 3.
        adapter = new CouponUseRuleAdapter(ruleItems, size);
        mRecyclerView.setAdapter(adapter);
        // The header is added after the adapter is attached, reusing the headerView inflated in
        // bindView.
        adapter.addHeaderView(headerView);
    }

    public void show(CouponUseRuleBean ruleBean, int position, int couponStatus, FragmentManager manager) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate.
        bundle.putParcelable("usrRuleBean", ruleBean);
        bundle.putInt("position", position);
        bundle.putInt("couponStatus", couponStatus);
        setArguments(bundle);
        // only show when not already added
        if (!isAdded()) {
            showAllowingStateLoss(manager);
        }
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @OnClick({R.id.iv_dialog_coupon_use_cancel, R.id.tv_dialog_coupon_use_immediately})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_coupon_use_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_coupon_use_immediately:
                if (null != useListener) {
                    // Reports the position that was passed to show(); when no listener is set, the
                    // click still dismisses the dialog.
                    useListener.onPositionSelected(position);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in bindView; unbinding here drops the view references and click
        // listeners that the binding holds.
        unbinder.unbind();
    }


    public void setUseListener(OnUseListener useListener) {
        this.useListener = useListener;
    }

    public interface OnUseListener {
        void onPositionSelected(int position);
    }
}
