/*
 * A base presenter that holds a view reference and observes a page's lifecycle. On ON_DESTROY it
 * clears the view and stops observing, so each presenter follows a single lifecycle.
 */
package com.dravenix.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * Presenter基类：持有View（mView），作为生命周期观察者跟随页面创建和销毁。
 * 页面创建Presenter后调用attachView并把它加入自己的Lifecycle；页面销毁时自动解除View（mView置null）。
 *
 * @param <V> View接口
 */
public class MvpBasePresenter<V> implements LifecycleObserver {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
    }

    /**
     * 页面销毁：解除View并停止观察，之后的回调应先检查mView是否为null
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        detachView();
        // After this the owner no longer calls into this presenter; to observe a lifecycle again,
        // it must be added as an observer again.
        owner.getLifecycle().removeObserver(this);
    }
}
