package com.torlatro.fffccc.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dravenix.base.mvp.MvpBasePresenter;

/**
 * A screen with a presenter. The presenter is made after the screen has read its intent
 * (initBundleExtra) and set up its views, gets this screen as its view and follows its
 * lifecycle; the data load in initDatas can use it.
 */
public abstract class BaseAbsMvpActivity extends BaseActivity {

    protected MvpBasePresenter mPresenter;

    @NonNull
    protected abstract MvpBasePresenter onCreatePresenter();

    /**
     * attachView takes the raw presenter type, hence the unchecked call.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        // The view is attached before the presenter becomes an observer, so its lifecycle
        // callbacks already find a view.
        mPresenter.attachView(this);
        // An observer added during onCreate is still brought up to the current state, so it also
        // receives ON_CREATE.
        getLifecycle().addObserver(mPresenter);
    }
}
