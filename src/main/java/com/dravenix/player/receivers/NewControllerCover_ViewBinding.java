/*
 * Connects views in an inflated layout to fields of a NewControllerCover and sends clicks on seven
 * of them to its onViewClicked method, then undoes both in unbind. The constructor looks up each
 * view by id under source, checks its type and assigns it to the matching target field. For the
 * clickable ones it attaches a shared-style listener and also keeps the view in a private field.
 * Construct once with the inflated layout and call unbind at most once, since a second call
 * throws.
 */
package com.dravenix.player.receivers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

/**
 * Holds the bound target plus the clickable views, so unbind can still reach those views after the
 * target's own fields have been cleared.
 */
public class NewControllerCover_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private NewControllerCover target;

  /**
   * The seven views that got listeners are kept here because unbind nulls the target's fields
   * first and needs these to detach the listeners.
   */
  private View backIconView;
  private View replayIvView;
  private View playPauseBigIconView;
  private View stateSmallIconView;
  private View playerNextIconView;
  private View definitionTvView;
  private View screenSwitchIvView;

  @UiThread
  public NewControllerCover_ViewBinding(final NewControllerCover target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so each must be copied into its own private
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.player_back_icon, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.player_back_icon, "field 'mBackIv'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along, so one handler on the target serves all seven
        // clickable views.
        target.onViewClicked(v);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'mTitleTv'", TextView.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.controller_cover_top_container, "field 'mTopContainer'", LinearLayout.class);
    target.mPlayPauseBigStateContainer = Utils.findRequiredViewAsType(source, R.id.layout_controller_cover_play_pause_rl, "field 'mPlayPauseBigStateContainer'", RelativeLayout.class);
    target.mReplayIconContainer = Utils.findRequiredViewAsType(source, R.id.layout_controller_cover_replay_iv, "field 'mReplayIconContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.video_layout_player_control_review_iv, "field 'mReplayIv' and method 'onViewClicked'");
    target.mReplayIv = Utils.castView(view, R.id.video_layout_player_control_review_iv, "field 'mReplayIv'", ImageView.class);
    replayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This ImageView is the clickable play/pause icon, distinct from the RelativeLayout container
    // bound just above it.
    view = Utils.findRequiredView(source, R.id.layout_controller_cover_play_pause_tb, "field 'mPlayStateBigIconIv' and method 'onViewClicked'");
    target.mPlayStateBigIconIv = Utils.castView(view, R.id.layout_controller_cover_play_pause_tb, "field 'mPlayStateBigIconIv'", ImageView.class);
    playPauseBigIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.rl_buttons_container, "field 'mButtonsContainer'", RelativeLayout.class);
    target.mPlayNextTipTv = Utils.findRequiredViewAsType(source, R.id.layout_player_controller_play_next_tip_tv, "field 'mPlayNextTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.player_state_icon, "field 'mStateSmallIconIv' and method 'onViewClicked'");
    target.mStateSmallIconIv = Utils.castView(view, R.id.player_state_icon, "field 'mStateSmallIconIv'", ImageView.class);
    stateSmallIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_next_icon, "field 'mPlayerNextIconIv' and method 'onViewClicked'");
    target.mPlayerNextIconIv = Utils.castView(view, R.id.player_next_icon, "field 'mPlayerNextIconIv'", ImageView.class);
    playerNextIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCurrTimeTv = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTimeTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    // A TextView is clickable here in the same way as the image views.
    view = Utils.findRequiredView(source, R.id.view_player_bottom_definition_tv, "field 'mDefinitionTv' and method 'onViewClicked'");
    target.mDefinitionTv = Utils.castView(view, R.id.view_player_bottom_definition_tv, "field 'mDefinitionTv'", TextView.class);
    definitionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_layout_player_screen_switch_iv, "field 'mScreenSwitchIv' and method 'onViewClicked'");
    target.mScreenSwitchIv = Utils.castView(view, R.id.video_layout_player_screen_switch_iv, "field 'mScreenSwitchIv'", ImageView.class);
    screenSwitchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mBottomDarkBg = Utils.findRequiredView(source, R.id.layout_player_controller_bottom_dark_bg_ll, "field 'mBottomDarkBg'");
    target.mBottomProgressBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_bottom_progress_bar, "field 'mBottomProgressBar'", ProgressBar.class);
  }

  /**
   * Clears the target's view fields first, then detaches and forgets the listeners, leaving this
   * object with no references.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewControllerCover target = this.target;
    // A second call finds target already null and fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so an exception later in this method still leaves the
    // bindings marked as cleared.
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mTopContainer = null;
    target.mPlayPauseBigStateContainer = null;
    target.mReplayIconContainer = null;
    target.mReplayIv = null;
    target.mPlayStateBigIconIv = null;
    target.mButtonsContainer = null;
    target.mPlayNextTipTv = null;
    target.mStateSmallIconIv = null;
    target.mPlayerNextIconIv = null;
    target.mCurrTimeTv = null;
    target.mSeekBar = null;
    target.mTotalTime = null;
    target.mDefinitionTv = null;
    target.mScreenSwitchIv = null;
    target.mBottomContainer = null;
    target.mBottomDarkBg = null;
    target.mBottomProgressBar = null;

    // Each anonymous listener captures target, so it is removed from the view to stop the view
    // keeping the target reachable.
    backIconView.setOnClickListener(null);
    backIconView = null;
    replayIvView.setOnClickListener(null);
    replayIvView = null;
    playPauseBigIconView.setOnClickListener(null);
    playPauseBigIconView = null;
    stateSmallIconView.setOnClickListener(null);
    stateSmallIconView = null;
    playerNextIconView.setOnClickListener(null);
    playerNextIconView = null;
    definitionTvView.setOnClickListener(null);
    definitionTvView = null;
    screenSwitchIvView.setOnClickListener(null);
    screenSwitchIvView = null;
  }
}
