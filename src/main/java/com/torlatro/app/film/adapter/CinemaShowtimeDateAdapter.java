/*
 * Builds one showtime page per date entry of a film's showtime data and serves them to a view
 * pager, with each date as its tab title. Every fragment is created up front in the constructor,
 * in the same order as the date list, so a page index maps directly to a date index for both the
 * page and its title.
 */
package com.torlatro.app.film.adapter;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.torlatro.fffccc.film.fragment.CinemaShowtimeDateFragment;

import java.util.ArrayList;
import java.util.List;

public class CinemaShowtimeDateAdapter extends FragmentStatePagerAdapter {

    private ShowtimeFilmInfBean filmInfo;
    /**
     * Filled once by the constructor and never changed afterwards, so its size is the page count.
     */
    private List<CinemaShowtimeDateFragment> fragments = new ArrayList<>();

    public CinemaShowtimeDateAdapter(String cinemaId, long movieId, FragmentManager fm, ShowtimeFilmInfBean filmInfo) {
        super(fm);
        this.filmInfo = filmInfo;
        // The count is read before the loop so each fragment's refresh flag depends on the total
        // number of dates. With one date, the only page starts refreshing. With two or more, every
        // page starts with refreshing off. With zero dates, the adapter has no pages.
        int size = this.filmInfo.getShowtimeFilmDateInf().size();
        for (ShowtimeFilmInfBean.ShowtimeFilmDateInfBean bean : filmInfo.getShowtimeFilmDateInf()) {
            CinemaShowtimeDateFragment fragment = CinemaShowtimeDateFragment.newInstance(cinemaId, movieId, bean);

            if (size == 1) {
                fragment.setRefreshing(true);
            } else if (size > 1) {
                fragment.setRefreshing(false);
            }

            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the same prebuilt instance each time rather than creating a new fragment.
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the date list with the page position, which is valid only because the fragments
        // list was built from that list in the same order.
        return String.valueOf(filmInfo.getShowtimeFilmDateInf().get(position).getDate());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<CinemaShowtimeDateFragment> getFragments() {
        return fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // A NullPointerException thrown while restoring saved fragment state is discarded. The
            // adapter then keeps the fragments it built in its constructor.
            super.restoreState(state, loader);
        } catch (NullPointerException ignore) {}
    }
}
