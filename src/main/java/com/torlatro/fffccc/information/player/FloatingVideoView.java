/*
 * Drives an inline video player inside a given container: showVideo loads a URL and starts it,
 * remembering per URL how far playback got so that returning to a video resumes there. Orientation
 * changes passed to onConfigurationChanged switch the layout, the receiver covers and the system
 * UI between a 16:9 portrait strip and a full landscape view. A FloatingVideoListener is told of
 * starts, closes and screen changes. Shared values in the receiver group, such as controller
 * visibility and user pause, decide system UI visibility and whether resume does anything.
 */
package com.torlatro.fffccc.information.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.information.bean.FloatingPlayRecordBean;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.player.MTimeDataProvider;
import com.dravenix.player.PlayerHelper;
import com.dravenix.player.PlayerKeys;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.StatisticsInfo;
import com.dravenix.player.view.MVideoView;

import java.util.HashMap;

/**
 * 浮动的视频播放效果实现
 */
public class FloatingVideoView implements View.OnClickListener {
    private Context context;

    /**
     * Set when a video starts in showVideo and cleared only by releasePlayer.
     */
    private boolean showing;
    /**
     * Changed only by onConfigurationChanged; true in landscape.
     */
    private boolean fullScreen;
    /**
     * URL of the current video, which is also the key into playRecords.
     */
    private String videoUrl;
    private String statisticsFrom;
    private String statisticsSource;

    private MVideoView videoView;
    private RelativeLayout container;
    private ImageView closeButton;

    private PlayerReceiverConfig receiverConfig;
    private FloatingVideoListener listener;
    /**
     * Resume position per video URL: an entry is created on first play, updated by
     * saveRecordPosition, and set to null when playback completes, so the next showVideo for that
     * URL starts from 0.
     */
    private HashMap<String, FloatingPlayRecordBean> playRecords = new HashMap<>();

    public FloatingVideoView(Context context, RelativeLayout framePlayerContainer) {
        this.context = context;
        this.container = framePlayerContainer;
        // The container must hold both the video view and the close button, since initPlayer uses
        // both at once.
        videoView = framePlayerContainer.findViewById(R.id.articleVideoView);
        closeButton = framePlayerContainer.findViewById(R.id.float_close_iv);
        initPlayer();
    }

    public void setListener(FloatingVideoListener listener) {
        this.listener = listener;
    }

    private void initPlayer() {
        // A static library flag, so this setting applies to every player that reads
        // PlayerLibraryConfig.
        PlayerLibraryConfig.isListMode = false;
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setDataProvider(new MTimeDataProvider());
        videoView.setOnPlayerEventListener(playerEventListener);
        videoView.setOnReceiverEventListener(receiverEventListener);
        videoView.setEventHandler(eventHandler);
        closeButton.setOnClickListener(this);
        receiverConfig = new PlayerReceiverConfig(context);
        receiverConfig.setMode(PlayerReceiverConfig.MODE_PORTRAIT);
        receiverConfig.registerOnGroupValueUpdateListener(new IReceiverGroup.OnGroupValueUpdateListener() {
            @Override
            public String[] filterKeys() {
                // Limits the updates this listener receives to controller visibility.
                return new String[]{"is_controller_show"};
            }

            @Override
            public void onValueUpdate(String key, Object value) {
                if ("is_controller_show".equals(key)) {
                    // Only in full screen does the system UI follow the controller, so it is shown
                    // and hidden along with the controls.
                    if (fullScreen) {
                        boolean show = (boolean) value;
                        PlayerHelper.setSystemUIVisible((Activity) context, show);
                    }
                }
            }
        });
        videoView.setReceiverGroup(receiverConfig.getReceiverGroup());
    }

    /**
     * 点击退出清楚
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.float_close_iv) {
            // The position is saved before stop, while the player can still report it.
            saveRecordPosition();
            videoView.stop();
            videoView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            if (listener != null) {
                listener.onClosed();
            }
        }
    }

    /**
     * 显示出视频
     *
     * @param videoBean 视频信息 Bean 类
     */
    public void showVideo(ShowVideoPlayerBean videoBean) {
        // Posting queues the work on the container, so the setup runs on the UI thread after any
        // pending layout.
        container.post(new Runnable() {
            @Override
            public void run() {
                // The views become visible before the data is checked, so an incomplete bean
                // leaves an empty player showing.
                videoView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                MTimeVideoData data = new MTimeVideoData();
                ShowVideoPlayerBean.Data videoBeanData = videoBean.data;
                // A poster URL is required as well as a video URL, though only the video URL is
                // used below.
                if (videoBeanData != null && !TextUtils.isEmpty(videoBeanData.videoUrl) && !TextUtils.isEmpty(videoBeanData.posterUrl)) {
                    // When switching to another URL, the old video's position is saved before
                    // videoUrl is overwritten, since saveRecordPosition looks up its record by
                    // videoUrl.
                    if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals(videoBeanData.videoUrl)) {
                        saveRecordPosition();
                    }
                    data.setVideoId(videoBeanData.videoUrl);
                    data.setData(videoBeanData.videoUrl);
                    videoUrl = videoBeanData.videoUrl;
                    updateStatistics(videoUrl, 0);
                    PlayerHelper.portraitMatchWidth_16_9(context, container, new PlayerHelper.Params().setTopMargin(MScreenUtils.dp2px(0)));
                    // 记录播放的播放的时候的数据
                    int recordPosition = 0;
                    FloatingPlayRecordBean record = playRecords.get(videoUrl);
                    // A saved position above 0 resumes the video; otherwise a fresh record is
                    // stored so a later save has an entry to write into. Playing A, switching to B
                    // and then back to A starts A where it was left.
                    if (record != null && record.getRecordPos() > 0) {
                        recordPosition = record.getRecordPos();
                    } else {
                        playRecords.put(videoUrl, new FloatingPlayRecordBean());
                    }
                    showing = true;
                    // Stopping first drops the previous source before the new one is set.
                    videoView.stop();
                    videoView.setDataSource(data);
                    videoView.start(recordPosition);
                    if (listener != null) {
                        listener.onPlayStarted();
                    }
                } else {
                    return;
                }
            }
        });
    }


    private boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    private void updateStatistics(String videoUrl, int lastProgress) {
        if (videoView == null) {
            return;
        }
        // showVideo always passes 0 as the progress.
        StatisticsInfo statisticsInfo = new StatisticsInfo(videoUrl, lastProgress, statisticsFrom, statisticsSource);
        receiverConfig.updateGroupValue("statistics_info", statisticsInfo);
    }


    /**
     * Rotates nothing itself; it only asks the listener, and fullScreen changes later when
     * onConfigurationChanged sees the new orientation. Returns true only when the request was
     * handed on.
     */
    public boolean exitFullScreen() {
        boolean result = false;
        if (fullScreen && videoView != null && listener != null) {
            listener.onExitFullScreen();
            result = true;
        }
        return result;
    }


    private boolean isControllerShown() {
        return receiverConfig.getGroupValue().getBoolean("is_controller_show");
    }


    public void onConfigurationChanged(Configuration newConfig) {
        if (videoView == null) {
            return;
        }
        PlayerHelper.Params params = new PlayerHelper.Params().setTopMargin(MScreenUtils.dp2px(0));
        // Orientations other than portrait or landscape leave fullScreen as it was but still
        // reapply the mode and close button state below.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen = false;
            if (listener != null) {
                listener.onEnterPortrait();
            }
            PlayerHelper.portraitMatchWidth_16_9(context, container, params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true;
            // On entering landscape the system UI is matched to the controller's current
            // visibility, since the group listener reacts only to later changes.
            PlayerHelper.setSystemUIVisible((Activity) context, isControllerShown());
            if (listener != null) {
                listener.onEnterLandscape();
            }
            PlayerHelper.landscapeMatchWidthHeight(context, container, params.setTopMargin(0));
        }
        receiverConfig.setMode(fullScreen ? PlayerReceiverConfig.MODE_LANDSCAPE : PlayerReceiverConfig.MODE_PORTRAIT);
        // The close button is hidden in full screen and shown again in portrait.
        closeButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        receiverConfig.updateGroupValue("is_full_screen", fullScreen);
    }

    private void releasePlayer() {
        showing = false;
        // The receiver group is destroyed before playback stops, and nothing in this class creates
        // it again.
        receiverConfig.destroy();
        videoView.stopPlayback();
    }

    public boolean isShowing() {
        return showing;
    }

    private void saveRecordPosition() {
        // Only positions before the end are saved, so a finished video keeps no position; with no
        // record for videoUrl, for example before any video was shown, nothing is written.
        if (videoView.getCurrentPosition() < videoView.getDuration()) {
            FloatingPlayRecordBean record = playRecords.get(videoUrl);
            if (record != null) {
                record.setRecordPos(videoView.getCurrentPosition());
            }
        }
    }

    public void pause() {
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            // A player not yet in a playback state is stopped instead, and resume later restarts
            // it.
            if (videoView.isInPlaybackState()) {
                videoView.pause();
            } else {
                videoView.stop();
            }
        }
    }

    public void resume() {
        // A pause the user chose is respected: resume then does nothing.
        boolean userPaused = receiverConfig != null && receiverConfig.
                getGroupValue().getBoolean("is_user_pause");
        if (videoView != null && videoView.getVisibility() == View.VISIBLE && !userPaused) {
            // Outside a playback state, for example after pause stopped it, playback restarts from
            // the current position; otherwise it simply continues.
            if (!videoView.isInPlaybackState()) {
                videoView.rePlay(videoView.getCurrentPosition());
            } else {
                videoView.resume();
            }
        }
    }


    public void destroy() {
        releasePlayer();
    }


    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // playback finished: forget the saved position
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                    // Storing null makes showVideo treat the URL as new and start it from 0.
                    playRecords.put(videoUrl, null);
                    break;
            }
        }
    };

    private OnReceiverEventListener receiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // Back is passed on only while in full screen, through exitFullScreen.
                case PlayerKeys.Event.EVENT_CODE_REQUEST_BACK:
                    exitFullScreen();
                    break;
                case PlayerKeys.Event.EVENT_CODE_REQUEST_TOGGLE_SCREEN:
                    // Unlike EVENT_CODE_REQUEST_BACK, this calls the listener whether or not the
                    // view is in full screen.
                    if (listener != null) {
                        listener.onExitFullScreen();
                    }
                    break;
            }
        }
    };

    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView view, int event, Bundle data) {
            // Adds nothing to the library's default handling.
            super.onAssistHandle(view, event, data);
        }
    };

    /**
     * Callbacks to the host; every call site checks for a null listener, so setting one is
     * optional.
     */
    public interface FloatingVideoListener {
        void onPlayStarted();

        void onClosed();

        void onExitFullScreen();

        void onEnterLandscape();

        void onEnterPortrait();
    }
}
