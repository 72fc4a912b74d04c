/*
 * Shows one RandomBean debug entry and, when its content row is tapped, sends the entry's text as
 * a URL to SchemeRouter. Callers open the screen through start(), which puts the bean in the
 * Intent under EXTRA_BEAN. initViews binds the views, reads the bean back and sets up the row. If
 * the entry needs a parameter, an input row is shown, and the typed value is put into the URL
 * before routing.
 */
package com.torlatro.fffccc.mine.debug.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.mine.bean.RandomBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;

public class DebugItemDetailActivity extends MBaseActivity {
    public static final String EXTRA_BEAN = "extra_bean";
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rl_param_container)
    RelativeLayout mRlParamContainer;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.et_param_content)
    EditText mEtContent;



    /**
     * The bean travels as an Intent extra, so RandomBean has to be Serializable or Parcelable for
     * this putExtra call to compile.
     */
    public static void start(Context context, RandomBean randomBean) {
        Intent intent = new Intent(context, DebugItemDetailActivity.class);
        intent.putExtra(EXTRA_BEAN, randomBean);
        context.startActivity(intent);
    }

    /**
     * Handles the title bar's left button: the base handling runs first, then the screen closes.
     */
    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    protected void initViews() {
        // Binding has to happen before any @BindView field is read; until then every one of those
        // fields is null.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            // The bean is final so the click listener below can capture it. Without the extra, or
            // with a null bean, the screen keeps the layout's default content and the row does
            // nothing.
            final RandomBean bean = (RandomBean) getIntent().getExtras().get(EXTRA_BEAN);
            if (bean != null) {
                mTvDesc.setText(bean.getTitle());
                // Only no-parameter entries show their URL in mTvContent. For every other type
                // that text keeps whatever the layout sets.
                if (bean.getType() == RandomBean.TYPE_NO_PARAM) { //不需要输入参数
                    mTvContent.setText(bean.getText());
                    mRlParamContainer.setVisibility(View.GONE);
                } else {
                    mRlParamContainer.setVisibility(View.VISIBLE);
                }
                mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check is for TYPE_HAS_PARAM itself, not "not TYPE_NO_PARAM". A bean
                        // of any other type routes its raw text without asking for input.
                        if (bean.getType() == RandomBean.TYPE_HAS_PARAM) {
                            if (TextUtils.isEmpty(mEtContent.getText())) {
                                MToastUtils.showShortToast("还未输入参数呢");
                                return;
                            }
                            // Every occurrence of "=x" is replaced. For example, "page?id=x" with
                            // input 42 becomes "page?id=42", and "a=x&b=x" becomes "a=42&b=42".
                            String newUrl = bean.getText().replace("=x", "=" + mEtContent.getText().toString());
                            SchemeRouter.routeUrl(DebugItemDetailActivity.this, newUrl);

                        } else {
                            SchemeRouter.routeUrl(DebugItemDetailActivity.this, bean.getText());
                        }
                    }
                });
            }

        }

    }

    /**
     * Nothing to fetch here; all content comes from the intent in initViews.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_detail_layout;
    }

    @Override
    protected void onNetReload(View v) {

    }
}
