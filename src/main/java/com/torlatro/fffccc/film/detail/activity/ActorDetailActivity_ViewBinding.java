/*
 * Connects ActorDetailActivity to its layout. The constructor looks up each required view by id,
 * casts it where needed and stores it in the matching activity field. It also attaches debounced
 * click listeners to the intro extend text and the back view, both forwarding to target.onClick.
 * unbind reverses this by nulling every field and removing both listeners, and a second call
 * throws because target is already null.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.detail.widget.ObservableScrollView;

public class ActorDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ActorDetailActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach them later.
   */
  private View backView;

  private View introExtendView;

  /**
   * Uses the window's decor view as the search root, so every id must be present in the activity's
   * view tree.
   */
  @UiThread
  public ActorDetailActivity_ViewBinding(ActorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActorDetailActivity_ViewBinding(final ActorDetailActivity target, View source) {
    this.target = target;

    // Reused for the two views that get click listeners.
    View view;
    // findRequiredViewAsType fails when the id is not found or the view has the wrong type, and
    // the description string names the field in that error.
    target.mTopPosterBgIv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_poster_bg_iv, "field 'mTopPosterBgIv'", ImageView.class);
    target.mTopPosterBgMaskIv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_poster_bg_mask_iv, "field 'mTopPosterBgMaskIv'", ImageView.class);
    target.mTopPosterIv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_poster_iv, "field 'mTopPosterIv'", ImageView.class);
    target.mTopNameTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_name_tv, "field 'mTopNameTv'", TextView.class);
    target.mTopEnNameTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_en_name_tv, "field 'mTopEnNameTv'", TextView.class);
    target.mTopBirthdayTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_birthday_tv, "field 'mTopBirthdayTv'", TextView.class);
    target.mTopRegionTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_region_tv, "field 'mTopRegionTv'", TextView.class);
    target.mTopIdentityTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_identity_tv, "field 'mTopIdentityTv'", TextView.class);
    target.mLLInstro = Utils.findRequiredViewAsType(source, R.id.ll_filmmaker_details_intro, "field 'mLLInstro'", LinearLayout.class);
    target.mIntroTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_intro_title_tv, "field 'mIntroTitleTv'", TextView.class);
    target.mIntroContentTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_intro_content_tv, "field 'mIntroContentTv'", TextView.class);
    // The extend text is both a field and a click target, so it is found once, cast, and kept as
    // introExtendView.
    view = Utils.findRequiredView(source, R.id.activity_filmmaker_details_intro_extend_tv, "field 'mIntroExtendTv' and method 'onClick'");
    target.mIntroExtendTv = Utils.castView(view, R.id.activity_filmmaker_details_intro_extend_tv, "field 'mIntroExtendTv'", TextView.class);
    introExtendView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHotShowLayout = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_hot_show_layout, "field 'mHotShowLayout'", ViewGroup.class);
    // These views are plain View fields, so they are stored without a cast.
    target.mHotShowBottomDivider = Utils.findRequiredView(source, R.id.activity_filmmaker_details_hot_show_bottom_divider, "field 'mHotShowBottomDivider'");
    target.mWorksTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_works_title_tv, "field 'mWorksTitleTv'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.actor_detail_title_tv, "field 'mTvTitle'", TextView.class);
    target.mWorksList = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_works_list_rv, "field 'mWorksList'", RecyclerView.class);
    target.mRvHotShow = Utils.findRequiredViewAsType(source, R.id.rv_filmmaker_details_hot_show, "field 'mRvHotShow'", RecyclerView.class);
    target.mRlWorkLayout = Utils.findRequiredViewAsType(source, R.id.act_actor_detail_title_rl, "field 'mRlWorkLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_filmaker_all, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.item_film_detail_back_iv, "field 'mIvBack'", ImageView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.rl_actor_detail_top, "field 'mTopView'");
    target.mTvNewsTtile = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_title_tv, "field 'mTvNewsTtile'", TextView.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_list_rv, "field 'mRvNews'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_title_count_tv, "field 'mTvCount'", TextView.class);
    target.mRlNewsTitle = Utils.findRequiredView(source, R.id.rl_news_title, "field 'mRlNewsTitle'");
    // The back view has no field; it is only a click target, kept as backView.
    view = Utils.findRequiredView(source, R.id.item_film_detail_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared first, so the state check and the field clearing use one
    // reference and a second call sees null.
    ActorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopPosterBgIv = null;
    target.mTopPosterBgMaskIv = null;
    target.mTopPosterIv = null;
    target.mTopNameTv = null;
    target.mTopEnNameTv = null;
    target.mTopBirthdayTv = null;
    target.mTopRegionTv = null;
    target.mTopIdentityTv = null;
    target.mLLInstro = null;
    target.mIntroTitleTv = null;
    target.mIntroContentTv = null;
    target.mIntroExtendTv = null;
    target.mHotShowLayout = null;
    target.mHotShowBottomDivider = null;
    target.mWorksTitleTv = null;
    target.mTvTitle = null;
    target.mWorksList = null;
    target.mRvHotShow = null;
    target.mRlWorkLayout = null;
    target.mScrollView = null;
    target.mIvBack = null;
    target.mTopView = null;
    target.mTvNewsTtile = null;
    target.mRvNews = null;
    target.mTvCount = null;
    target.mRlNewsTitle = null;

    // Removing the listeners drops their references to the activity, which they reach through
    // target.
    introExtendView.setOnClickListener(null);
    introExtendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
