/*
 * Binds the views of a CinemaFilter by assigning each of its view fields from a source view, and
 * unbinds by setting those same fields back to null. The constructor runs every lookup once. The
 * stored target both holds the reference for unbinding and marks whether bindings are still live,
 * so unbind can run only once per binding instance. The lookups write straight into the target's
 * fields, so those fields must be visible from this package.
 */
package com.torlatro.fffccc.cinema.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class CinemaFilter_ViewBinding implements Unbinder {
  /**
   * Holds the bound CinemaFilter until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private CinemaFilter target;

  /**
   * Must run on the UI thread; every lookup is required, so a layout missing any listed id makes
   * Butter Knife throw, with the quoted field description in the message.
   */
  @UiThread
  public CinemaFilter_ViewBinding(CinemaFilter target, View source) {
    this.target = target;

    // Tab header views come first: three tab containers, then their labels and their arrow icons,
    // in the same sort, district, effect order.
    target.mTabSortView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_tab_sort_rl, "field 'mTabSortView'");
    target.mTabDistrictView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_tab_district_rl, "field 'mTabDistrictView'");
    target.mTabEffectView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_tab_effect_rl, "field 'mTabEffectView'");
    // The AsType variant also checks the found view's class, so an id that points at a view of
    // another type fails here rather than at a later cast.
    target.mTabSortTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_sort_tv, "field 'mTabSortTv'", TextView.class);
    target.mTabDistrictTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_district_tv, "field 'mTabDistrictTv'", TextView.class);
    target.mTabEffectTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_effect_tv, "field 'mTabEffectTv'", TextView.class);
    target.mTabSortArrowIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_sort_arrow_iv, "field 'mTabSortArrowIv'", ImageView.class);
    target.mTabDistrictArrowIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_district_arrow_iv, "field 'mTabDistrictArrowIv'", ImageView.class);
    target.mTabEffectArrowIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_effect_arrow_iv, "field 'mTabEffectArrowIv'", ImageView.class);
    // The three panels that match the sort, district and effect tabs, followed by a single cover
    // image view.
    target.mSortView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_sort_rl, "field 'mSortView'");
    target.mDistrictView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_district_rl, "field 'mDistrictView'");
    target.mEffectView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_effect_rl, "field 'mEffectView'");
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_cover_iv, "field 'mCoverIv'", ImageView.class);
    // Sort options come as container, icon and label triples: first distance, then price.
    target.mDistanceLL = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_sort_distance_ll, "field 'mDistanceLL'");
    target.mDistanceIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_distance_iv, "field 'mDistanceIv'", ImageView.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_distance_tv, "field 'mDistanceTv'", TextView.class);
    target.mPriceLL = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_sort_price_ll, "field 'mPriceLL'");
    target.mPriceIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_price_iv, "field 'mPriceIv'", ImageView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_price_tv, "field 'mPriceTv'", TextView.class);
    // Tab strip and pager for the district and subway section of the district panel.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_district_subway_tablayout, "field 'mTabLayout'", DachshundTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_district_subway_viewpager, "field 'mViewPager'", ViewPager.class);
    // Feature section: an "all" label, a divider line, a tip label and a RecyclerView grid.
    target.mFeatureAllTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_feature_all_tv, "field 'mFeatureAllTv'", TextView.class);
    target.mFeatureLineView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_feature_line_view, "field 'mFeatureLineView'");
    target.mFeatureTipTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_feature_tip_tv, "field 'mFeatureTipTv'", TextView.class);
    target.mFeatureGrid = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_feature_grid, "field 'mFeatureGrid'", RecyclerView.class);
  }

  /**
   * Releases the view references so the CinemaFilter stops pointing at its views; subclasses
   * overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    CinemaFilter target = this.target;
    // A second call on the same binding fails, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the instance is marked unbound even if a later
    // step fails.
    this.target = null;

    // Nulls exactly the 25 fields assigned in the constructor; a view added to one list must also
    // be added to the other.
    target.mTabSortView = null;
    target.mTabDistrictView = null;
    target.mTabEffectView = null;
    target.mTabSortTv = null;
    target.mTabDistrictTv = null;
    target.mTabEffectTv = null;
    target.mTabSortArrowIv = null;
    target.mTabDistrictArrowIv = null;
    target.mTabEffectArrowIv = null;
    target.mSortView = null;
    target.mDistrictView = null;
    target.mEffectView = null;
    target.mCoverIv = null;
    target.mDistanceLL = null;
    target.mDistanceIv = null;
    target.mDistanceTv = null;
    target.mPriceLL = null;
    target.mPriceIv = null;
    target.mPriceTv = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFeatureAllTv = null;
    target.mFeatureLineView = null;
    target.mFeatureTipTv = null;
    target.mFeatureGrid = null;
  }
}
