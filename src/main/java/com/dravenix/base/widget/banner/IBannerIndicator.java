/*
 * Defines a banner page indicator that inflates its own view into a container and, as a
 * page-change listener, follows ViewPager paging.
 */
package com.dravenix.base.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBannerIndicator extends ViewPager.OnPageChangeListener {

    View onCreateIndicatorView(LayoutInflater inflater, ViewGroup container);

    void onNotifyDataChanged(int position);
}
