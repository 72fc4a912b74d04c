/*
 * Connects ReviewListActivity's annotated view fields and its onViewClicked handler to the views
 * of its layout. The constructor finds each view by id under source, casts it to the field's type
 * and stores it on the target. The back and right title views also get a DebouncingOnClickListener
 * that forwards to target.onViewClicked. unbind reverses all of this; a second call throws because
 * target is already null by then.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewListActivity_ViewBinding implements Unbinder {
  private ReviewListActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View backView;
  private View rightView;

  @UiThread
  public ReviewListActivity_ViewBinding(ReviewListActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewListActivity_ViewBinding(final ReviewListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method
    // given in this string.
    view = Utils.findRequiredView(source, R.id.act_base_title_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.act_base_title_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_base_title_middle_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_base_title_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.act_base_title_right_tv, "field 'mRightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.act_review_list_total_tv, "field 'mTotalTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_review_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_release_list_smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewListActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mTotalTv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops a late click from calling onViewClicked on an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
