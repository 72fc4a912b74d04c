/*
 * Binds CinemaShowtimeDateFragment's three view fields from its root view and sends clicks on the
 * other-days link to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, and it can run only once.
 */
package com.torlatro.fffccc.film.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CinemaShowtimeDateFragment_ViewBinding implements Unbinder {
    private CinemaShowtimeDateFragment target;

    /**
     * Keeps the clickable view so that unbind can detach its listener.
     */
    private View view;

    @UiThread
    public CinemaShowtimeDateFragment_ViewBinding(final CinemaShowtimeDateFragment target, View source) {
        this.target = target;

        View view;
        target.mDateRv = Utils.findRequiredViewAsType(source, R.id.frag_cinema_showtime_date_rv,
                "field 'mDateRv'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.frag_cinema_showtime_empty,
                "field 'mEmptyView'", LinearLayout.class);
        // The link is looked up as a required view, so a layout without it fails at bind time even
        // though onViewClicked is marked optional.
        view = Utils.findRequiredView(source, R.id.layout_already_player_other_days_tv,
                "field 'mOthersDaysTv'");
        target.mOthersDaysTv = Utils.castView(view,
                R.id.layout_already_player_other_days_tv, "field 'mOthersDaysTv'", TextView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CinemaShowtimeDateFragment target = this.target;
        if (target == null) {
            // A second unbind throws because the target was already cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDateRv = null;
        target.mEmptyView = null;
        target.mOthersDaysTv = null;

        view.setOnClickListener(null);
        view = null;
    }
}
