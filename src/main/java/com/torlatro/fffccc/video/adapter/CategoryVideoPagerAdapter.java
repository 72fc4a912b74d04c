/*
 * Builds a tabbed pager of video lists with one prebuilt VideoListFragment per type item, all
 * sharing the same mid. The fragment list and typeItems stay index-aligned, so position i gives
 * both a page's fragment and its tab title, and setSelectedPosition tells each fragment whether it
 * is the one shown.
 */
package com.torlatro.fffccc.video.adapter;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torlatro.fffccc.video.bean.PrevueVideoTypeBean;
import com.torlatro.fffccc.video.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryVideoPagerAdapter extends FragmentStatePagerAdapter {
    private List<PrevueVideoTypeBean.TypeItem> typeItems;
    private List<VideoListFragment> fragments = new ArrayList<>();

    public CategoryVideoPagerAdapter(FragmentManager fm, long mid, List<PrevueVideoTypeBean.TypeItem> typeItems) {
        super(fm);

        this.typeItems = typeItems;
        // A null list leaves fragments empty, so getCount is 0 and no title is ever looked up.
        if (this.typeItems == null) {
            return;
        }

        for (PrevueVideoTypeBean.TypeItem typeItem : this.typeItems) {
            fragments.add(VideoListFragment.newInstance(mid, typeItem));
        }
    }

    public void setSelectedPosition(int position) {
        // Only the fragment at position is marked user-visible and every other one is set hidden,
        // so this must be called each time the page changes.
        for (int i = 0; i < getCount(); i++) {
            VideoListFragment fragment = getFragment(i);
            fragment.setUserVisible(position == i);
        }
    }

    private PrevueVideoTypeBean.TypeItem getTypeItem(int position) {
        return typeItems.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor rather than creating one, so the pager
        // reuses the same instances.
        return getFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getTypeItem(position).typeName;
    }

    public VideoListFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A NullPointerException from the superclass restore is caught and dropped, leaving the
        // constructor's fragments in place.
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {

        }
    }
}
