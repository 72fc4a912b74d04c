/*
 * A bottom dialog offers three map choices and a cancel button; the host sets a MapChoiceListener
 * and the visibility of each choice, and a click tells the listener which choice was picked, then
 * dismisses. Each visibility setter stores a pending Boolean and also posts the change to a
 * Handler. bindView applies the pending values once ButterKnife has bound the views, so a setter
 * call takes effect whether it comes before or after the view exists. onDestroyView unbinds and
 * drops any posted changes still queued.
 */
package com.torlatro.fffccc.film.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.dravenix.base.dialog.BaseDialogFragment;

/**
 * 地图选择底部弹窗
 *
 */
public class BottomMapDialog extends BaseDialogFragment{

    private static final String TAG = "BottomMapDialog";

    Unbinder unbinder;
    private MapChoiceListener listener;

    @BindView(R.id.dialog_map_baidu_tv)
    TextView mBaiduTv;
    @BindView(R.id.dialog_map_tencent_tv)
    TextView mTencentTv;
    @BindView(R.id.dialog_map_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.dialog_map_gaode_tv)
    TextView mGaodeTv;

    /**
     * Bound to the Looper of the thread that constructs the dialog; posted visibility changes run
     * on it in order, after the current message.
     */
    private Handler handler = new Handler();

    /**
     * null means the matching setter was never called, so bindView leaves that view at its layout
     * visibility.
     */
    private Boolean pendingBaiduVisible;
    private Boolean pendingGaodeVisible;
    private Boolean pendingTencentVisible;

    @Override
    public void bindView(View v) {
        // Binding comes first because the three views are null until then; afterwards any value a
        // setter stored is applied straight away.
        unbinder = ButterKnife.bind(this,v);
        if (pendingBaiduVisible != null) {
            mBaiduTv.setVisibility(pendingBaiduVisible ? View.VISIBLE : View.GONE);
        }
        if (pendingGaodeVisible != null) {
            mGaodeTv.setVisibility(pendingGaodeVisible ? View.VISIBLE : View.GONE);
        }
        if (pendingTencentVisible != null) {
            mTencentTv.setVisibility(pendingTencentVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each of the three setters posts its change rather than applying it at once, and also keeps
     * it so that bindView applies it when the views are bound after the message has run.
     */
    public void setBaiduVisible(final boolean baiduVisible) {

        pendingBaiduVisible = baiduVisible;
        handler.post(() -> {
            // The view is null before bindView and again after unbind, so a call made then only
            // keeps the pending value.
            if (mBaiduTv == null) {
                return;
            }
            if (baiduVisible) {
                mBaiduTv.setVisibility(View.VISIBLE);
            }else {
                mBaiduTv.setVisibility(View.GONE);
            }
        });

    }

    public void setGaodeVisible(final boolean gaodeVisible) {
        pendingGaodeVisible = gaodeVisible;
        handler.post(() -> {
            if (mGaodeTv == null) {
                return;
            }
            if (gaodeVisible) {
                mGaodeTv.setVisibility(View.VISIBLE);
            }else {
                mGaodeTv.setVisibility(View.GONE);
            }
        });
    }

    public void setTencentVisible(boolean tencentVisible) {
        pendingTencentVisible = tencentVisible;
        handler.post(() -> {
            if (mTencentTv == null) {
                return;
            }
            if (tencentVisible) {
                mTencentTv.setVisibility(View.VISIBLE);
            }else {
                mTencentTv.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_map_bottom;
    }
    @Override
    public int getTheme() {
        return R.style.MapDialog;
    }
    @OnClick({R.id.dialog_map_baidu_tv, R.id.dialog_map_tencent_tv, R.id.dialog_map_cancel_tv, R.id.dialog_map_gaode_tv})
    public void onClick(View view) {
        // The cancel id has no case, so a cancel click reaches the dismiss below without any
        // listener call; a null listener likewise just dismisses.
        switch (view.getId()) {

            case R.id.dialog_map_baidu_tv:
                if (listener != null) {
                    listener.onBaiduClick();
                }
                break;
            case R.id.dialog_map_gaode_tv:
                if (listener != null) {
                    listener.onGaodeClick();
                }
                break;
            case R.id.dialog_map_tencent_tv:
                if (listener != null) {
                    listener.onTencentClick();
                }
                break;

        }

        // Every click, whichever choice, closes the dialog; the state-loss variant does not throw
        // when it runs after the host saved its state.
        dismissAllowingStateLoss();

    }

    public interface MapChoiceListener {
        void onBaiduClick();
        void onTencentClick();
        void onGaodeClick();
    }

    public void setListener(MapChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Drops any posted visibility change still queued so it cannot run against this torn-down
        // dialog.
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }
}
