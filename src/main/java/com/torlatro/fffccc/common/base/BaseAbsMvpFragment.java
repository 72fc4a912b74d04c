package com.torlatro.fffccc.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dravenix.base.mvp.MvpBaseFragmentPresenter;
import com.dravenix.base.mvp.MvpBasePresenter;

/**
 * A fragment with a presenter: the presenter is made in onCreate, gets this fragment as its
 * view and follows the fragment's lifecycle.
 */
public abstract class BaseAbsMvpFragment extends BaseFragment {

    protected MvpBasePresenter mPresenter;

    @NonNull
    protected abstract MvpBasePresenter onCreatePresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        // The view is attached before the presenter becomes an observer, so its lifecycle
        // callbacks already find a view.
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fragment presenter hears of onActivityCreated; other presenters get just the
        // lifecycle events.
        if (mPresenter instanceof MvpBaseFragmentPresenter) {
            ((MvpBaseFragmentPresenter) mPresenter).onActivityCreated();
        }
    }
}
