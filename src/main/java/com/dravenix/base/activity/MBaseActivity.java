package com.dravenix.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.callback.UnLoginCallback;
import com.dravenix.base.framework.LayoutInflaterWrapper;
import com.dravenix.base.framework.R;
import com.dravenix.base.views.titlebar.OnTitleBarListener;
import com.dravenix.base.views.titlebar.TitleBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base screen that wraps each subclass layout in a shared frame with a title bar above it
 * and a LoadSir state layer around it, then drives setup in order: initBundleExtra, initViews and
 * initListeners in onCreate, and initDatas on the first onResume.
 */
public abstract class MBaseActivity extends AppCompatActivity implements OnTitleBarListener{

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Set after the first initDatas call, so data loading runs once per instance even though
     * onResume fires on every return to the screen.
     */
    private boolean mIsInit = false;

    protected View mRootView;
    protected TitleBar mTitleBar;
    protected FrameLayout mContentFrameLayout;
    protected LoadService mBaseLoadService;

    @Override
    public Object getSystemService(@NonNull String name) {
        // Every system service lookup goes through LayoutInflaterWrapper.wrapper with this
        // activity, including the inflater that LayoutInflater.from(this) fetches in onCreate.
        Object service = super.getSystemService(name);
        return LayoutInflaterWrapper.wrapper(this, service);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops the support library from
        // recreating the old fragments; after super.onCreate the restore would already have
        // happened.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // The base layout holds the title bar and the content frame whose ids are looked up below,
        // so it must be set as the content view before those findViewById calls.
        mRootView = LayoutInflater.from(this).inflate(R.layout.base_act, null);
        setContentView(mRootView);

        mTitleBar = (TitleBar) findViewById(R.id.m_act_base_title_bar);
        mTitleBar.setOnTitleBarListener(this);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.m_act_base_content_fl);
        // Inflating against the frame with attach false gives the content view FrameLayout params
        // from its XML, and addView then attaches it.
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), mContentFrameLayout, false);
        mContentFrameLayout.addView(contentView);
        // Only the subclass content view is registered, so loading, empty, error and unlogin
        // states replace that area while the title bar stays visible; a reload tap goes to
        // onNetReload.
        mBaseLoadService = LoadSir.getDefault().register(contentView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                MBaseActivity.this.onNetReload(v);
            }
        });

        // onDestroy checks isStartEventBus again before unregistering, so an override must return
        // the same value for the whole lifetime.
        if (isStartEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Views are built before listeners are attached, so initListeners can use anything
        // initViews found or created.
        initBundleExtra(savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsInit) {
            initDatas();
            mIsInit = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isStartEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 执行网络重新加载
     *
     * @param v 重新加载按钮
     */
    protected abstract void onNetReload(View v);

    protected boolean isStartEventBus() {
        return true;
    }

    /**
     * 获取内容页布局文件ID
     *
     * @return 布局文件id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化通过Bundle传递的数据
     *
     * @param savedInstanceState bundle
     */
    protected void initBundleExtra(Bundle savedInstanceState) {

    }

    protected abstract void initViews();

    protected abstract void initDatas();

    protected void initListeners() {

    }

    /**
     * Delivered on the main thread so onReLogin can touch views; its boolean result is ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReLoginEvent event) {
        onReLogin();
    }

    /**
     * 重新登陆
     */
    protected boolean onReLogin() {
        return false;
    }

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

    public void showUnLogin(final View.OnClickListener listener) {
        // The unlogin state is shown first; when a listener is given, the Transport then sets it
        // as the click handler on that state's view, and a null listener leaves the view's click
        // handling unchanged.
        mBaseLoadService.showCallback(UnLoginCallback.class);
        if (listener != null) {
            mBaseLoadService.setCallBack(UnLoginCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    view.setOnClickListener(listener);
                }
            });
        }
    }

    protected void showLogin() {

    }

    // 内容区域延伸到标题栏下方，标题栏置于最前
    public void setTitleBringToFront() {
        if (mContentFrameLayout != null) {
            // The cast requires the content frame's parent in base_act to be a ConstraintLayout;
            // pinning its top to the root lets content run under the title bar, and bringToFront
            // keeps the title bar drawn over it.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mContentFrameLayout.getLayoutParams();
            layoutParams.topToTop = R.id.m_act_base_root_view;
            mTitleBar.bringToFront();
        }
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleShow(boolean show) {
        // GONE, not INVISIBLE, so the title bar also gives up its space.
        mTitleBar.setVisibility(show ? TitleBar.VISIBLE : TitleBar.GONE);
    }

    public void setTitle(String titleStr) {
        super.setTitle(titleStr);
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

    /**
     * Activity.setTitle ends up here, so any title set on the activity is mirrored into the custom
     * TitleBar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        mTitleBar.setTitle(title);
    }

    @Override
    public File getExternalFilesDir(String type) {
        File externalDir = super.getExternalFilesDir(type);
        // When external storage gives no directory, a "newSDCard" folder under internal files is
        // created and returned, so callers always get a non-null File.
        if (externalDir == null) {
            File fallbackDir = new File(getFilesDir(), "newSDCard");
            if (!fallbackDir.exists()) {
                fallbackDir.mkdirs();
            }
            return fallbackDir;
        } else {
            return super.getExternalFilesDir(type);
        }
    }

    @Override
    public File getExternalCacheDir() {
        File externalDir = super.getExternalCacheDir();
        // Same fallback as for files, using a "newSDCard" folder under the internal cache
        // directory.
        if (externalDir == null) {
            File fallbackDir = new File(getCacheDir(), "newSDCard");
            if (!fallbackDir.exists()) {
                fallbackDir.mkdirs();
            }
            return fallbackDir;
        } else {
            return super.getExternalCacheDir();
        }
    }
}
