/*
 * Wraps another pager adapter so that paging appears endless: it reports a huge page count and
 * maps each virtual position onto the wrapped adapter's real positions with a modulo. All
 * lifecycle and state calls are passed straight through to the wrapped adapter.
 */
package com.torlatro.app.film.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PhotoDetailCyclicPagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;

    public PhotoDetailCyclicPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // A single page is reported as exactly one page, so one item cannot be swiped through
        // endlessly. Any other real count becomes Integer.MAX_VALUE virtual pages.
        return getRealCount() == 1 ? 1 : Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 5 real pages, virtual position 12 maps to 12 % 5 = 2, so the wrapped
        // adapter sees only positions 0 to 4.
        int virtualPosition = position % getRealCount();
        return adapter.instantiateItem(container, virtualPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // Uses the same modulo as instantiateItem so that the page destroyed is the same one that
       // was created for this virtual position.
       int virtualPosition = position % getRealCount();
       adapter.destroyItem(container, virtualPosition, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
       adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
       return adapter.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
       adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
       return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
       adapter.startUpdate(container);
    }
}
