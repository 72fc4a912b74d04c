/*
 * Builds each fragment view as a title bar over a content frame, inflates the subclass layout into
 * the frame and registers it with LoadSir, so the show methods swap state pages over the content
 * only. Two flags track whether a view exists and whether it has been initialised; onDestroyView
 * clears both, so a recreated view gets initView, initDatas and the first onLazyLoad again.
 * EventBus registration follows the view's lifetime, and a ReLoginEvent is routed to onReLogin on
 * the main thread.
 */
package com.dravenix.base.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.framework.R;
import com.dravenix.base.views.titlebar.OnTitleBarListener;
import com.dravenix.base.views.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类，与MBaseActivity对应：标题栏+内容区布局，内容区由LoadSir管理加载/空/错误状态页。
 * 生命周期：onCreateView里初始化视图（initView、initListener）；每次创建视图后的第一次onResume调用initDatas；
 * 对用户可见时（首次可见及之后每次在ViewPager中切换可见）调用onLazyLoad。
 */
public abstract class MBaseFragment extends Fragment implements OnTitleBarListener {

    protected final String TAG = this.getClass().getSimpleName();

    protected View mRootView;
    protected TitleBar mTitleBar;
    protected FrameLayout mContentFrameLayout;
    protected LoadService mBaseLoadService;

    private boolean mIsInit = false;
    private boolean mIsViewCreated = false;
    /**
     * Guards against a second register call on the same instance, which EventBus rejects, and
     * tells onDestroyView whether to unregister.
     */
    private boolean mIsEventBusRegistered = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_act, container, false);
        mTitleBar = (TitleBar) mRootView.findViewById(R.id.m_act_base_title_bar);
        mTitleBar.setOnTitleBarListener(this);
        // A tab or pager page draws its own top, so the title bar shows only after setTitleShow(true).
        mTitleBar.setVisibility(TitleBar.GONE);
        mContentFrameLayout = (FrameLayout) mRootView.findViewById(R.id.m_act_base_content_fl);
        View contentView = inflater.inflate(getLayoutId(), mContentFrameLayout, false);
        mContentFrameLayout.addView(contentView);
        // Only the content is wrapped, so the state pages leave the title bar visible. Reload
        // taps are forwarded to onNetReload.
        mBaseLoadService = LoadSir.getDefault().register(contentView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                MBaseFragment.this.onNetReload(v);
            }
        });

        // Any subclass can register, because the base onEvent always gives EventBus at least one
        // subscriber method.
        if (isStartEventBus() && !mIsEventBusRegistered) {
            EventBus.getDefault().register(this);
            mIsEventBusRegistered = true;
        }
        initView(mRootView, savedInstanceState);
        initListener();
        mIsViewCreated = true;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDatas runs once per created view, on the first resume after it.
        if (!mIsInit) {
            mIsInit = true;
            initDatas();
            // Example: in a ViewPager the hidden neighbour page resumes with the hint false, so it
            // gets initDatas now and its first onLazyLoad later from setUserVisibleHint when
            // swiped to.
            if (getUserVisibleHint()) {
                onLazyLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first resume, onResume does the first lazy load itself.
        if (isVisibleToUser && mIsViewCreated && mIsInit) {
            // Reached only for a view that exists and has passed its first resume; a hint that
            // arrives before onCreateView or before that resume is dropped, and onResume does the
            // first lazy load instead.
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        // Resetting this makes the next view, e.g. after returning from the back stack, load its
        // data again.
        mIsInit = false;
        if (mIsEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            mIsEventBusRegistered = false;
        }
    }

    /**
     * 内容区布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     *
     * @param rootView 整个Fragment的根视图（含标题栏和内容区）
     */
    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected void initListener() {

    }

    /**
     * 加载数据，视图创建后的第一次onResume时调用
     */
    protected void initDatas() {

    }

    /**
     * 对用户可见时调用（懒加载）
     */
    protected void onLazyLoad() {

    }

    /**
     * 执行网络重新加载
     *
     * @param v 重新加载按钮
     */
    protected abstract void onNetReload(View v);

    /**
     * 是否注册EventBus（视图存在期间），默认不注册；返回值应为常量
     */
    protected boolean isStartEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReLoginEvent event) {
        // The boolean that onReLogin returns is ignored here.
        onReLogin();
    }

    /**
     * 重新登陆
     */
    protected boolean onReLogin() {
        return false;
    }

    /**
     * Like the other show methods, this uses mBaseLoadService, so it works only after onCreateView
     * has run; before that the field is null.
     */
    public void showSuccess() {
        mBaseLoadService.showSuccess();
    }

    public void showLoading() {
        mBaseLoadService.showCallback(LoadingCallback.class);
    }

    public void showEmpty() {
        mBaseLoadService.showCallback(EmptyCallback.class);
    }

    public void showError() {
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * Needs onCreateView to have run, since mTitleBar is set there.
     */
    public void setTitleShow(boolean show) {
        mTitleBar.setVisibility(show ? TitleBar.VISIBLE : TitleBar.GONE);
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
