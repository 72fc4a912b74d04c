/*
 * Inflates the fragment_tab_movie layout that FilmFragment also uses; its view, data and reload
 * hooks are left empty.
 */
package com.torlatro.fffccc.film;

import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;

public class TabMovieActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_movie;
    }

    @Override
    protected void initDatas() {

    }
}
