/*
 * Fills the activity's view fields by looking each id up in a source view, and sends back-icon
 * clicks to onViewClick. unbind reverses both and drops the activity reference. The one-argument
 * constructor uses the window's decor view as the source. A missing view or one of the wrong type
 * makes the lookup throw an exception naming the field.
 */
package com.torlatro.fffccc.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PrevueVideoListActivity_ViewBinding implements Unbinder {
  private PrevueVideoListActivity target;

  /**
   * Held so unbind can detach its click listener after the activity fields are cleared.
   */
  private View backIconView;

  @UiThread
  public PrevueVideoListActivity_ViewBinding(PrevueVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrevueVideoListActivity_ViewBinding(final PrevueVideoListActivity target, View source) {
    this.target = target;

    target.mBlank = Utils.findRequiredView(source, R.id.act_category_video_list_blank, "field 'mBlank'");
    target.mTitleBar = Utils.findRequiredView(source, R.id.act_category_video_list_title_bar, "field 'mTitleBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.act_category_video_list_back_iv, "field 'mBackIcon' and method 'onViewClick'");
    target.mBackIcon = Utils.castView(view, R.id.act_category_video_list_back_iv, "field 'mBackIcon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_title_tv, "field 'mTitle'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_tablayout, "field 'mTablayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_full_screen_player_container, "field 'mPlayerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrevueVideoListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlank = null;
    target.mTitleBar = null;
    target.mBackIcon = null;
    target.mTitle = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.mPlayerContainer = null;

    // Removing the listener stops the back view from keeping the activity reachable through the
    // click callback.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
