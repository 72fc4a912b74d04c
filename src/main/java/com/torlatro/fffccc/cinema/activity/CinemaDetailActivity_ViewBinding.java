/*
 * Binds CinemaDetailActivity's four view fields and routes clicks on the star and back icons to
 * onViewClicked through debouncing listeners. The one-argument constructor searches from the
 * window's decor view, so every id must be in the activity's layout. The two clicked views are
 * kept so unbind can detach their listeners; unbind clears the activity fields, and a second call
 * throws.
 */
package com.torlatro.fffccc.cinema.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.widget.ObserableRecylerView;

public class CinemaDetailActivity_ViewBinding implements Unbinder {
    private CinemaDetailActivity target;

    @UiThread
    public CinemaDetailActivity_ViewBinding(CinemaDetailActivity target) {
        // Delegates with the decor view as root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CinemaDetailActivity_ViewBinding(CinemaDetailActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or the view has the wrong
        // type.
        target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_cinema_detail, "field 'mRvDetail'", ObserableRecylerView.class);
        View view;
        // The description string names both the field and the click method so a missing view
        // reports which binding failed.
        view = Utils.findRequiredView(source, R.id.act_cinema_showtime_star_iv, "field 'mStarIv' and method 'onViewClicked'");
        target.mStarIv = Utils.castView(view, R.id.act_cinema_showtime_star_iv, "field 'mStarIv'", ImageView.class);
        this.starIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.act_cinema_showtime_cinema_back_iv, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view2, R.id.act_cinema_showtime_cinema_back_iv, "field 'mIvBack'", ImageView.class);
        this.backIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound last, but the order does not matter because each lookup is independent.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_title, "field 'mTvTitle'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CinemaDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvDetail = null;
        target.mStarIv = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        this.starIconView.setOnClickListener(null);
        this.starIconView = null;
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
    }

    private View starIconView;

    private View backIconView;
}
