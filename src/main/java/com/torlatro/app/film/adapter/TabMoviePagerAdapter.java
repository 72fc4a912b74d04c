/*
 * Supplies the two movie tabs, the hot-showing list at position 0 and the upcoming list at
 * position 1, to a fragment pager. The adapter caches each fragment it creates so that repeated
 * getItem calls for a position return the same instance.
 */
package com.torlatro.app.film.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.torlatro.fffccc.film.fragment.BaseShowingFragment;
import com.torlatro.fffccc.film.fragment.HotShowingFragment;
import com.torlatro.fffccc.film.fragment.WillShowingFragment;

public class TabMoviePagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position. It is filled lazily by getItem, with at most one entry for each of
     * the two positions.
     */
    private SparseArrayCompat<BaseShowingFragment> fragmentCache = new SparseArrayCompat<>(2);

    public TabMoviePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseShowingFragment  fragment = fragmentCache.get(position);
        // A fragment is created only on the first request for a position. Later calls reuse the
        // cached instance.
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new HotShowingFragment();
                    break;
                case 1:
                    fragment = new WillShowingFragment();
                    break;
                default:
                    // Positions other than 0 and 1 return null and are not cached.
                    return null;
            }
            fragmentCache.append(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, which matches the two cases handled in getItem.
        return 2;
    }

}
