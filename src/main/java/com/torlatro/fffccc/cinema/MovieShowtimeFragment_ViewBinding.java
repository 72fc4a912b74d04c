/*
 * Extends the base cinema-list binding for MovieShowtimeFragment. It puts the empty-state layout
 * and the search icon into the fragment's fields and routes clicks on five views to the fragment's
 * single onClick through debouncing listeners. Each clicked view is kept in a private field so
 * unbind can remove its listener. unbind releases this class's bindings before delegating to the
 * superclass, and a second call throws.
 */
package com.torlatro.fffccc.cinema;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class MovieShowtimeFragment_ViewBinding extends CinemaListBaseFragment_ViewBinding {
    private MovieShowtimeFragment target;

    @UiThread
    public MovieShowtimeFragment_ViewBinding(MovieShowtimeFragment target, View source) {
        // The superclass binds first, so the base fragment's fields are already set when the
        // lookups below run.
        super(target, source);

        this.target = target;

        // ButterKnife's required lookup throws if the id is absent or the view is not a
        // LinearLayout, so the fragment layout must contain this id.
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_hot_empty, "field 'mEmpty'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_movie_showtime_search_iv, "field 'mSearch' and method 'onClick'");
        target.mSearch = Utils.castView(view, R.id.fragment_movie_showtime_search_iv, "field 'mSearch'", ImageView.class);
        // Kept only so unbind can clear the listener; the other four clickable views are stored
        // the same way.
        this.searchIconView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2;
        // Only the click is bound for this view; no field on the fragment receives it, and onClick
        // must tell the views apart by id.
        view2 = Utils.findRequiredView(source, R.id.fragment_movie_showtime_back_iv, "method 'onClick'");
        this.backIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_empty_clear_tv, "method 'onClick'");
        this.filterEmptyClearView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.layout_cinema_list_search_history_clear_tv, "method 'onClick'");
        this.searchHistoryClearView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.layout_the_city_not_seating, "method 'onClick'");
        this.notSeatingView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Clearing target first makes a repeated call fail the null check; fields and listeners are
     * released here before the superclass releases its own.
     */
    @Override
    public void unbind() {
        MovieShowtimeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEmpty = null;
        target.mSearch = null;
        this.searchIconView.setOnClickListener(null);
        this.searchIconView = null;
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
        this.filterEmptyClearView.setOnClickListener(null);
        this.filterEmptyClearView = null;
        this.searchHistoryClearView.setOnClickListener(null);
        this.searchHistoryClearView = null;
        this.notSeatingView.setOnClickListener(null);
        this.notSeatingView = null;
        // Runs last, so the base bindings outlive this class's bindings during teardown.
        super.unbind();
    }

    private View searchIconView;

    private View backIconView;

    private View filterEmptyClearView;

    private View searchHistoryClearView;

    private View notSeatingView;
}
