/*
 * Binds HotShowingFragment's four required views. Only when the layout contains the not-seating
 * city view does it send that view's clicks to onViewClick through a debouncing listener. unbind
 * nulls the fields, detaches the listener if one was set, and throws if it is called twice.
 */
package com.torlatro.fffccc.film.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotShowingFragment_ViewBinding implements Unbinder {
    private HotShowingFragment target;

    private View view;

    @UiThread
    public HotShowingFragment_ViewBinding(final HotShowingFragment target, View source) {
        this.target = target;

        View view;
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.fragment_hot_showing_cover_iv,
                "field 'mCoverIv'", ImageView.class);
        target.mMovieRv = Utils.findRequiredViewAsType(source, R.id.fragment_hot_showing_movie_rv,
                "field 'mMovieRv'", RecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_hot_empty,
                "field 'mEmpty'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_hot_showing_srl,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // This view is looked up without the required check, which matches the optional
        // onViewClick; if the view is absent it simply gets no listener.
        view = source.findViewById(R.id.layout_the_city_not_seating);
        if (view != null) {
            this.view = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        HotShowingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCoverIv = null;
        target.mMovieRv = null;
        target.mEmpty = null;
        target.mRefreshLayout = null;

        // The view reference is set only when the optional view was found, so it may still be null
        // here.
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
    }
}
