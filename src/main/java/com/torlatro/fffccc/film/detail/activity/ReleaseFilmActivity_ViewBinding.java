/*
 * Connects ReleaseFilmActivity's annotated fields and click method to the inflated layout. The
 * constructor finds each required view by id, stores it in the activity and sends clicks on the
 * cancel and confirm views to onViewClicked. unbind clears those fields and listeners, and can run
 * only once.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ReleaseFilmActivity_ViewBinding implements Unbinder {
  private ReleaseFilmActivity target;

  private View cancelView;
  private View sureView;

  @UiThread
  public ReleaseFilmActivity_ViewBinding(ReleaseFilmActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseFilmActivity_ViewBinding(final ReleaseFilmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.act_release_film_cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.act_release_film_cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_release_film_sure, "field 'mSure' and method 'onViewClicked'");
    target.mSure = Utils.castView(view, R.id.act_release_film_sure, "field 'mSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views are only assigned; they get no listeners.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.act_release_film_title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_release_film_tablayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.act_release_film_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFilmActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mSure = null;
    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewpager = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
