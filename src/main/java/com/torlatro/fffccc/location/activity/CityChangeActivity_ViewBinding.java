/*
 * Connects each annotated view field of CityChangeActivity to its view. Each of the ten fields is
 * looked up by id in a source view, cast to its declared type where needed, and assigned. The
 * one-argument constructor uses the window's decor view as the source. unbind sets the same fields
 * to null and throws if it is called a second time.
 */
package com.torlatro.fffccc.location.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.cinema.location.widget.SideLetterBar;

public class CityChangeActivity_ViewBinding implements Unbinder {
  private CityChangeActivity target;

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target) {
    // Delegates to the two-argument constructor, searching the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is missing or the view is not the expected
    // type; the quoted field name is used in that error message.
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.act_city_change_close_iv, "field 'mCloseIv'", ImageView.class);
    target.mCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_city_change_city_list_recyclerview, "field 'mCityRecyclerView'", RecyclerView.class);
    target.mSearchRegion = Utils.findRequiredView(source, R.id.city_change_title_bar_search_region_rl, "field 'mSearchRegion'");
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.city_change_title_bar_search_content_et, "field 'mSearchET'", EditText.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.city_change_title_bar_search_cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mSearchResultll = Utils.findRequiredView(source, R.id.act_city_change_search_result_ll, "field 'mSearchResultll'");
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_city_change_search_list_recyclerview, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.mNoInfoText = Utils.findRequiredViewAsType(source, R.id.act_city_change_search_no_info_tv, "field 'mNoInfoText'", TextView.class);
    target.mSideLetterBarView = Utils.findRequiredViewAsType(source, R.id.slb_city_change_letter_right_view, "field 'mSideLetterBarView'", SideLetterBar.class);
    target.mRlCityList = Utils.findRequiredViewAsType(source, R.id.rl_city_change_city_list, "field 'mRlCityList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChangeActivity target = this.target;
    // target is cleared below, so a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseIv = null;
    target.mCityRecyclerView = null;
    target.mSearchRegion = null;
    target.mSearchET = null;
    target.mCancelTv = null;
    target.mSearchResultll = null;
    target.mSearchRecyclerView = null;
    target.mNoInfoText = null;
    target.mSideLetterBarView = null;
    target.mRlCityList = null;
  }
}
