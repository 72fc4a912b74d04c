/*
 * Connects FilmFragment's annotated view fields and its location click handler to views found
 * under a source view, and undoes both in unbind. Each lookup is required, so a missing id makes
 * construction fail with the quoted field description.
 */
package com.torlatro.fffccc.film;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FilmFragment_ViewBinding implements Unbinder {

    private FilmFragment target;

    /**
     * Kept apart from mLocationTv so unbind can still remove the click listener after that field
     * is cleared.
     */
    private View locationView;

    @UiThread
    public FilmFragment_ViewBinding(final FilmFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.act_tab_movie_location, "field 'mLocationTv' and method 'onViewClicked'");
        target.mLocationTv = Utils.castView(view, R.id.act_tab_movie_location, "field 'mLocationTv'", TextView.class);
        locationView = view;
        // Routes location clicks to onViewClicked through a debouncing listener, which drops rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTopView = Utils.findRequiredView(source, R.id.rl_title_film, "field 'mTopView'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_tab_movie_title, "field 'mTitleTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_tab_movie_ticket_tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
        target.mTicketVp = Utils.findRequiredViewAsType(source, R.id.act_tab_movie_ticket_vp, "field 'mTicketVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmFragment target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationTv = null;
        target.mTopView = null;
        target.mTitleTv = null;
        target.mTabLayout = null;
        target.mTicketVp = null;

        locationView.setOnClickListener(null);
        locationView = null;
    }
}
