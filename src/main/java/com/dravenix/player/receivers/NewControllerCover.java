/*
 * Keeps the player's control bar in step with playback. Player events set the play/pause icons,
 * the progress, the time labels and the replay and play-next hints, and group values decide which
 * optional controls appear. All visibility changes go through setControllerShown, which writes the
 * shown state into the group and, while playing, posts autoHideRunnable on a main-thread handler
 * to hide the bar after five seconds. Taps, seek-bar drags and the toggle event become receiver
 * events such as pause, resume, seek or replay requests. The flags playing, completed,
 * controllerShown and trackingTouch are shared by all these paths; completed blocks the toggle
 * until new data, render start, resume or a replay click clears it.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.dravenix.player.PlayerKeys;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

import java.io.Serializable;
import java.util.Locale;

/**
 * 播放控制栏：标题、返回、播放/暂停、下一个、进度、清晰度、全屏切换、重播。
 * 显示状态写入 "is_controller_show"，用户暂停写入 "is_user_pause"。
 */
public class NewControllerCover extends BaseCover {

    /**
     * 播放中控制栏显示后自动隐藏的时间
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    /**
     * 剩余时间少于该值时提示即将播放下一个
     */
    private static final int PLAY_NEXT_TIP_TIME = 5000;

    /**
     * The constructor and every update method use these views without null checks.
     */
    ImageView mBackIv;
    TextView mTitleTv;
    LinearLayout mTopContainer;
    RelativeLayout mPlayPauseBigStateContainer;
    RelativeLayout mReplayIconContainer;
    ImageView mReplayIv;
    ImageView mPlayStateBigIconIv;
    RelativeLayout mButtonsContainer;
    TextView mPlayNextTipTv;
    ImageView mStateSmallIconIv;
    ImageView mPlayerNextIconIv;
    TextView mCurrTimeTv;
    SeekBar mSeekBar;
    TextView mTotalTime;
    TextView mDefinitionTv;
    ImageView mScreenSwitchIv;
    LinearLayout mBottomContainer;
    View mBottomDarkBg;
    ProgressBar mBottomProgressBar;

    /**
     * Runs the auto-hide on the main thread; onReceiverUnBind clears all of its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the bar's visibility and is also published as IS_CONTROLLER_SHOW; the top bar and
     * the thin bottom progress bar read it.
     */
    private boolean controllerShown;
    /**
     * Set only by updatePlayState; it picks the icons, decides whether a tap requests pause or
     * resume, and gates the auto-hide.
     */
    private boolean playing;
    /**
     * True after play completion until new data, render start, resume or a replay click; while
     * set, the big play button and thin progress bar stay hidden and toggle events are ignored.
     */
    private boolean completed;
    /**
     * True while the user drags the seek bar, so timer updates leave the thumb alone and the
     * auto-hide skips hiding; releasing shows the bar again, which restarts the timer when
     * playing.
     */
    private boolean trackingTouch;

    /**
     * Runs before onReceiverBind, so the group may be absent here; setControllerShown checks it
     * for null before writing.
     */
    public NewControllerCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        mSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        setControllerShown(false);
        mReplayIconContainer.setVisibility(View.GONE);
        mPlayNextTipTv.setVisibility(View.GONE);
        updatePlayState(false);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_player_controller_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return COVER_LEVEL_MEDIUM;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Registers for option changes, then applies the current values once, so the controls are
        // right even if no key changes later.
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
        updateOptionViews();
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Drops any queued auto-hide, so it cannot touch the views after the cover leaves the
        // group.
        handler.removeCallbacksAndMessages(null);
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
    }

    private final IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // Only these keys reach onValueUpdate, and any one of them re-runs the whole of
            // updateOptionViews rather than just its own control.
            return new String[]{
                    PlayerKeys.Key.IS_FULL_SCREEN,
                    PlayerKeys.Key.CONTROLLER_TOP_ENABLE,
                    PlayerKeys.Key.NEED_VIDEO_DEFINITION,
                    PlayerKeys.Key.IS_NEED_PLAY_NEXT,
                    PlayerKeys.Key.IS_PLAY_LAST,
                    PlayerKeys.Key.NEED_BOTTOM_PROGRESS_BAR,
                    PlayerKeys.Key.CURRENT_DEFINITION
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            updateOptionViews();
        }
    };

    /**
     * 按组内配置刷新各可选控件
     */
    private void updateOptionViews() {
        GroupValue groupValue = getGroupValue();
        // Before binding there is no group, and the views keep their current state.
        if (groupValue == null) {
            return;
        }
        boolean fullScreen = groupValue.getBoolean(PlayerKeys.Key.IS_FULL_SCREEN);
        mScreenSwitchIv.setImageResource(fullScreen ? R.drawable.icon_player_exit_full_screen
                : R.drawable.icon_player_full_screen);
        mDefinitionTv.setVisibility(groupValue.getBoolean(PlayerKeys.Key.NEED_VIDEO_DEFINITION) ? View.VISIBLE : View.GONE);
        String definition = groupValue.getString(PlayerKeys.Key.CURRENT_DEFINITION);
        // A null or empty definition falls back to the default label string.
        mDefinitionTv.setText(definition != null && definition.length() > 0 ? definition
                : getContext().getString(R.string.player_definition));
        mPlayerNextIconIv.setVisibility(hasNext() ? View.VISIBLE : View.GONE);
        // The tip is hidden here because updateProgress re-evaluates it only on timer ticks.
        if (!hasNext()) {
            mPlayNextTipTv.setVisibility(View.GONE);
        }
        // Needs both a shown bar and CONTROLLER_TOP_ENABLE; with the key false the top bar stays
        // gone even while the rest of the bar shows.
        mTopContainer.setVisibility(controllerShown && isTopEnable() ? View.VISIBLE : View.GONE);
        updateBottomProgressBar();
    }

    private boolean hasNext() {
        GroupValue groupValue = getGroupValue();
        // A next item is offered only when IS_NEED_PLAY_NEXT is true and IS_PLAY_LAST is false;
        // without a group the answer is no.
        return groupValue != null && groupValue.getBoolean(PlayerKeys.Key.IS_NEED_PLAY_NEXT)
                && !groupValue.getBoolean(PlayerKeys.Key.IS_PLAY_LAST);
    }

    private boolean isTopEnable() {
        GroupValue groupValue = getGroupValue();
        return groupValue != null && groupValue.getBoolean(PlayerKeys.Key.CONTROLLER_TOP_ENABLE);
    }

    private void updateBottomProgressBar() {
        GroupValue groupValue = getGroupValue();
        boolean need = groupValue != null && groupValue.getBoolean(PlayerKeys.Key.NEED_BOTTOM_PROGRESS_BAR);
        // The thin bar shows only while the control bar is hidden, playback has not completed and
        // the group asks for it.
        mBottomProgressBar.setVisibility(need && !controllerShown && !completed ? View.VISIBLE : View.GONE);
    }

    private void setControllerShown(boolean show) {
        controllerShown = show;
        // Cancelling first gives each call a fresh five-second window; a new hide is posted only
        // while playing, so the bar stays up while paused.
        handler.removeCallbacks(autoHideRunnable);
        int visibility = show ? View.VISIBLE : View.GONE;
        mBottomContainer.setVisibility(visibility);
        mBottomDarkBg.setVisibility(visibility);
        // After completion the big play/pause button stays hidden even when the bar is shown.
        mPlayPauseBigStateContainer.setVisibility(show && !completed ? View.VISIBLE : View.GONE);
        mTopContainer.setVisibility(show && isTopEnable() ? View.VISIBLE : View.GONE);
        updateBottomProgressBar();
        GroupValue groupValue = getGroupValue();
        if (groupValue != null) {
            groupValue.putBoolean(PlayerKeys.Key.IS_CONTROLLER_SHOW, show);
        }
        if (show && playing) {
            handler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        }
    }

    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // The state is checked again when the runnable fires, so a pause or a drag that began
            // after posting keeps the bar visible.
            if (playing && !trackingTouch) {
                setControllerShown(false);
            }
        }
    };

    private void updatePlayState(boolean isPlaying) {
        playing = isPlaying;
        // The pause icon shows while playing because a tap will pause; otherwise the play icon
        // shows.
        int icon = isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        mPlayStateBigIconIv.setImageResource(icon);
        mStateSmallIconIv.setImageResource(icon);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
                // The title changes only when the bundle carries a DataSource; otherwise the
                // previous title stays.
                if (data instanceof DataSource) {
                    String title = ((DataSource) data).getTitle();
                    mTitleTv.setText(title != null ? title : "");
                }
                // A new source resets completion, both hints and the progress to 00:00 of 00:00,
                // and clears the user-pause flag.
                completed = false;
                mReplayIconContainer.setVisibility(View.GONE);
                mPlayNextTipTv.setVisibility(View.GONE);
                updateProgress(0, 0);
                updatePlayState(false);
                if (getGroupValue() != null) {
                    getGroupValue().putBoolean(PlayerKeys.Key.IS_USER_PAUSE, false);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            // Render start and resume both mean playback is running, so the bar is shown and its
            // auto-hide is scheduled.
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                completed = false;
                mReplayIconContainer.setVisibility(View.GONE);
                updatePlayState(true);
                setControllerShown(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
                updatePlayState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                // Skipped while dragging so the thumb stays under the finger; the first int is
                // read as position and the second as total, both in milliseconds as formatTime
                // reads them.
                if (bundle != null && !trackingTouch) {
                    updateProgress(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // completed is set before the bar is hidden, so updateBottomProgressBar already
                // sees it and keeps the thin bar hidden too.
                completed = true;
                updatePlayState(false);
                mPlayNextTipTv.setVisibility(View.GONE);
                mReplayIconContainer.setVisibility(View.VISIBLE);
                setControllerShown(false);
                break;
        }
    }

    private void updateProgress(int position, int total) {
        mSeekBar.setMax(total);
        mSeekBar.setProgress(position);
        mBottomProgressBar.setMax(total);
        mBottomProgressBar.setProgress(position);
        mCurrTimeTv.setText(formatTime(position));
        mTotalTime.setText(formatTime(total));
        // The tip needs a next item, a known length, and five seconds or less remaining before the
        // end; with total 60000 and position 56000, 4000 remain and the tip shows, at 50000 it
        // hides, and at position equal to total it hides again.
        boolean showNextTip = hasNext() && total > 0 && total - position <= PLAY_NEXT_TIP_TIME && position < total;
        mPlayNextTipTv.setVisibility(showNextTip ? View.VISIBLE : View.GONE);
    }

    private static String formatTime(int ms) {
        // Negative input clamps to 00:00, and minutes are not capped, so 125000 gives 02:05 and
        // 3600000 gives 60:00.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        updatePlayState(false);
        // playing is false at this point, so hiding schedules no auto-hide.
        setControllerShown(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == PlayerKeys.Event.EVENT_CODE_TOGGLE_CONTROLLER) {
            // Ignored after completion, so the bar stays hidden until replay or new data.
            if (!completed) {
                setControllerShown(!controllerShown);
            }
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the time label live; the seek itself is sent once, on release.
            if (fromUser) {
                mCurrTimeTv.setText(formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            trackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            trackingTouch = false;
            Bundle bundle = new Bundle();
            // Asks for a seek to the thumb position, in the same units as the timer updates set,
            // then shows the bar to restart the auto-hide.
            bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
            notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
            setControllerShown(true);
        }
    };

    private void togglePlayPause() {
        GroupValue groupValue = getGroupValue();
        // Chooses from the playing flag; IS_USER_PAUSE records whether the pause came from this
        // tap.
        if (playing) {
            if (groupValue != null) {
                groupValue.putBoolean(PlayerKeys.Key.IS_USER_PAUSE, true);
            }
            notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, null);
        } else {
            if (groupValue != null) {
                groupValue.putBoolean(PlayerKeys.Key.IS_USER_PAUSE, false);
            }
            notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, null);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.player_back_icon) {
            notifyReceiverEvent(PlayerKeys.Event.EVENT_CODE_REQUEST_BACK, null);
        } else if (id == R.id.video_layout_player_control_review_iv) {
            // Completion is cleared and the replay icon hidden before replay is requested, so the
            // toggle works again at once.
            completed = false;
            mReplayIconContainer.setVisibility(View.GONE);
            notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, null);
        } else if (id == R.id.layout_controller_cover_play_pause_tb || id == R.id.player_state_icon) {
            togglePlayPause();
        } else if (id == R.id.player_next_icon) {
            notifyReceiverEvent(PlayerKeys.Event.EVENT_CODE_REQUEST_NEXT, null);
        } else if (id == R.id.view_player_bottom_definition_tv) {
            // The bar is hidden before the definition list is requested.
            setControllerShown(false);
            notifyReceiverEvent(PlayerKeys.Event.EVENT_CODE_REQUEST_DEFINITION, null);
        } else if (id == R.id.video_layout_player_screen_switch_iv) {
            notifyReceiverEvent(PlayerKeys.Event.EVENT_CODE_REQUEST_TOGGLE_SCREEN, null);
        }
    }
}
