/*
 * A base presenter for fragments with the same view and lifecycle handling as MvpBasePresenter,
 * plus an empty onActivityCreated hook that subclasses can override.
 */
package com.dravenix.base.mvp;

/**
 * Fragment的Presenter基类：额外接收Fragment的onActivityCreated
 *
 * @param <V> View接口
 */
public class MvpBaseFragmentPresenter<V> extends MvpBasePresenter<V> {

    public MvpBaseFragmentPresenter() {
        super();
    }

    /**
     * 由Fragment在onActivityCreated时调用
     */
    public void onActivityCreated() {
    }
}
