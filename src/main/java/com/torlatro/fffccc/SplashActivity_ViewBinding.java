/*
 * Binds SplashActivity's four views from the layout and sends clicks on the ad image, the
 * countdown label and the skip container to its onClick. The views are found under either the
 * window's decor view or a given root. unbind clears the view fields and detaches the three
 * listeners, and a second unbind throws.
 */
package com.torlatro.fffccc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SplashActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View advertClickView;

  private View advertTextClickView;

  private View skipClickView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the activity's window decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_advert, "field 'mIvAdvert' and method 'onClick'");
    target.mIvAdvert = Utils.castView(view, R.id.iv_advert, "field 'mIvAdvert'", ImageView.class);
    advertClickView = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // debounced, then forwards it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advert, "field 'mTvAdvert' and method 'onClick'");
    target.mTvAdvert = Utils.castView(view, R.id.tv_advert, "field 'mTvAdvert'", TextView.class);
    advertTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This label is bound without a click listener.
    target.mTvAdvertTxt = Utils.findRequiredViewAsType(source, R.id.tv_advert_txt, "field 'mTvAdvertTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_skip, "field 'mRlSkip' and method 'onClick'");
    target.mRlSkip = Utils.castView(view, R.id.rl_skip, "field 'mRlSkip'", RelativeLayout.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdvert = null;
    target.mTvAdvert = null;
    target.mTvAdvertTxt = null;
    target.mRlSkip = null;

    // Detaches the listeners so the views no longer call into the activity.
    advertClickView.setOnClickListener(null);
    advertClickView = null;
    advertTextClickView.setOnClickListener(null);
    advertTextClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
