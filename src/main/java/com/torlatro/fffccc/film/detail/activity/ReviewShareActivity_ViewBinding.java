/*
 * Binds the review-share screen's views onto the activity's fields, and routes clicks on the
 * cancel icon and the bottom share area to the activity's onViewClicked. The constructor looks up
 * each view by id inside a source view, which defaults to the window's decor view, and fails if
 * any id is absent or has the wrong type. unbind reverses that setup by clearing every field and
 * detaching both listeners. It may run only once.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class ReviewShareActivity_ViewBinding implements Unbinder {
  private ReviewShareActivity target;

  /**
   * Kept so unbind can remove the click listener from the cancel view after the activity's field
   * has been nulled.
   */
  private View cancelView;

  private View shareBottomView;

  @UiThread
  public ReviewShareActivity_ViewBinding(ReviewShareActivity target) {
    // Binding against the decor view searches the whole window, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewShareActivity_ViewBinding(final ReviewShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.act_review_share_bg, "field 'mBlurView'", ImageView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.act_review_share_content_line, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.act_review_share_cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.act_review_share_cancel, "field 'mCancel'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // cancel reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_picture_iv, "field 'mPictureIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_tv, "field 'mContentTv'", TextView.class);
    target.mUserTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_user_tv, "field 'mUserTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_time_tv, "field 'mTimeTv'", TextView.class);
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_root, "field 'mShareContent'", ScrollView.class);
    target.mSharePhotoRoot = Utils.findRequiredViewAsType(source, R.id.act_review_share_photo_fl, "field 'mSharePhotoRoot'", FrameLayout.class);
    // Cancel and the bottom area both call the same onViewClicked, so the activity must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.act_review_share_bottom_rl, "field 'mShareBottomRoot' and method 'onViewClicked'");
    target.mShareBottomRoot = Utils.castView(view, R.id.act_review_share_bottom_rl, "field 'mShareBottomRoot'", FrameLayout.class);
    shareBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mTvActScore = Utils.findRequiredViewAsType(source, R.id.tv_act_score, "field 'mTvActScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewShareActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurView = null;
    target.mDivider = null;
    target.mCancel = null;
    target.mPictureIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mUserTv = null;
    target.mTimeTv = null;
    target.mShareContent = null;
    target.mSharePhotoRoot = null;
    target.mShareBottomRoot = null;
    target.mContentLl = null;
    target.mTvActScore = null;

    // The listeners are detached before the views are dropped, because each listener's closure
    // holds the activity and would keep it reachable from the views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    shareBottomView.setOnClickListener(null);
    shareBottomView = null;
  }
}
