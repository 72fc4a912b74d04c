/*
 * Supplies the two pages of a pager: ReleaseFilmLikeFragment at position 0 and
 * ReleaseFilmSeenFragment at position 1. getItem creates each fragment on first request and caches
 * it in a sparse array, so later calls for the same position return the same instance.
 */
package com.torlatro.fffccc.film.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.torlatro.fffccc.film.detail.fragment.ReleaseFilmLikeFragment;
import com.torlatro.fffccc.film.detail.fragment.ReleaseFilmSeenFragment;

public class ReleaseFilmSubPagerAdapter extends FragmentPagerAdapter {
    /**
     * The capacity of 2 matches the two pages; cached fragments stay referenced for as long as the
     * adapter lives.
     */
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>(2);

    public ReleaseFilmSubPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = fragments.get(position);

        if (null == f) {
            switch (position) {
                case 0:
                    f = new ReleaseFilmLikeFragment();
                    break;

                case 1:
                    f = new ReleaseFilmSeenFragment();
                    break;

                default:
                    // Any position other than 0 or 1 returns null and caches nothing; getCount
                    // keeps the pager from asking for such positions.
                    return null;
            }

            fragments.append(position, f);
        }

        return f;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem, or the pager would receive null for a page.
        return 2;
    }
}
