/*
 * Process-wide player for video lists, built on BSPlayer. getInstance lazily creates one instance,
 * and destroy clears it so the next call builds a new one. onCreateRelationAssist switches on list
 * mode and makes resume requests depend on PlayerCallback.isPlayAllowed. Player and receiver
 * events become PlayerCallback calls, and setupReceiversForMode reshapes the cover set and group
 * flags for a mode. onSetDataSource starts each video at the position MemoryPlayRecorder holds
 * under the key format that VideoUrlCache.concatKey builds.
 */
package com.torlatro.fffccc.video.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.torlatro.fffccc.App;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.dravenix.player.MTimeDataProvider;
import com.dravenix.player.MemoryPlayRecorder;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.ReceiverGroupManager;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.eventproducer.AirPlaneChangeEventProducer;
import com.dravenix.player.receivers.NewVideoDefinitionCover;
import com.dravenix.player.receivers.PlayerGestureCover;
import com.dravenix.player.splayer.BSPlayer;

/**
 * 基于{@link BSPlayer}，扩展出一个更适应视频列表播放的播放器管理器
 */

public class VideoPlayerManager extends BSPlayer {
    private static VideoPlayerManager instance;

    public interface PlayerCallback {
        void onPlaybackCompleted();

        int getPlayState();

        void onControllerHide();

        void onControllerShow();

        void onRecommendListShow();

        boolean isPlayAllowed();
    }

    /**
     * Optional: every use checks it for null, and without it completion and controller events are
     * dropped and resume requests are blocked.
     */
    private PlayerCallback playerCallback;
    private RelationAssist relationAssist;
    /**
     * The last source passed to onSetDataSource; isSameVideo, togglePlayPause and resumeOrReplay
     * read it, and each treats null as nothing loaded.
     */
    private DataSource dataSource;

    private VideoPlayerManager() {
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected RelationAssist onCreateRelationAssist() {
        //是否是列表模式
        PlayerLibraryConfig.isListMode = true;
        // The application context ties the long-lived assist to the application rather than to a
        // single screen.
        Context context = App.get().getApplicationContext();
        relationAssist = new RelationAssist(context);
        relationAssist.setDataProvider(new MTimeDataProvider());
        relationAssist.getSuperContainer().addEventProducer(new AirPlaneChangeEventProducer(context));

        // Resume requests from receivers go through requestResume, which forwards them only when
        // playerCallback is set and isPlayAllowed() returns true; with no callback nothing resumes.
        relationAssist.setEventAssistHandler(new OnAssistPlayEventHandler() {
            @Override
            public void onAssistHandle(com.kk.taurus.playerbase.assist.AssistPlay sender, int event, Bundle data) {
                super.onAssistHandle(sender, event, data);
            }


            @Override
            public void requestResume(com.kk.taurus.playerbase.assist.AssistPlay sender, Bundle info) {
                //重写此方法，通过逻辑判断，阻止receiver之间的通信
                if (playerCallback != null && playerCallback.isPlayAllowed()) {
                    super.requestResume(sender, info);
                }
            }
        });

        return relationAssist;
    }

    @Override
    protected GroupValue onCreateGroupValue() {
        return new GroupValue();
    }

    /**
     * Double-checked locking, so the lock is taken only while the instance has not yet been
     * created.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    public void setDarkBackground(boolean needBg) {
        // relationAssist is assigned only in onCreateRelationAssist, so this must not run before
        // that.
        relationAssist.getSuperContainer().setBackgroundColor(needBg ? Color.BLACK : Color.TRANSPARENT);
    }

    @Override
    protected void onCallBackPlayerEvent(int eventCode, Bundle bundle) {
        // Only completion and render start are handled here; other player events are ignored.
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                //播放完成
                if (playerCallback != null) {
                    playerCallback.onPlaybackCompleted();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                //开始渲染画面
                if (!isFullScreen()) {
                    setDarkBackground(true);
                }
                break;
        }
    }

    @Override
    protected void onCallBackErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    protected void onCallBackReceiverEvent(int eventCode, Bundle bundle) {
        // Receiver codes 209, 210 and 212 map to controller show, controller hide and recommend
        // list show; any other code is ignored.
        switch (eventCode) {
            case 209:
                if (playerCallback != null) {
                    playerCallback.onControllerShow();
                }
                break;
            case 210:
                if (playerCallback != null) {
                    playerCallback.onControllerHide();
                }
                break;
            case 212:
                if (playerCallback != null) {
                    playerCallback.onRecommendListShow();
                }
        }
    }

    /**
     * 以默认模式初始化设置Receiver
     */
    public void setupListReceivers(Context context) {
        setupReceiversForMode(context, 4);
    }

    /**
     * Creates the standard receiver group on the first call and reuses it after that. Each mode
     * removes and adds covers by key and rewrites the same five flags, and modes other than 2, 3
     * and 4 only reset the refer value. Example: mode 2 followed by mode 4 brings back the gesture
     * and definition covers, but not the recommend list or user guide covers, which mode 4 never
     * adds.
     */
    public void setupReceiversForMode(Context context, int playerMode) {
        IReceiverGroup receiverGroup = getReceiverGroup();
        if (receiverGroup == null) {
            receiverGroup = ReceiverGroupManager.getStandardReceiverGroup(context, getGroupValue());
            setReceiverGroup(receiverGroup);
        }

        //每次设置Receiver初始化需要把refer恢复到空
        updateGroupValue("statistics_page_refer", "");

        switch (playerMode) {
            case 2:
                //移除清晰度、手势、推荐列表和引导，关闭全部控制项
                receiverGroup.removeReceiver("definition_cover");
                receiverGroup.removeReceiver("gesture_cover");
                receiverGroup.removeReceiver("recommend_list_cover");
                receiverGroup.removeReceiver("user_guide_cover");

                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", false);
                updateGroupValue("is_need_play_next", false);
                updateGroupValue("is_full_screen", false);
                updateGroupValue("need_error_title", false);
                break;
            case 3:
                //只保留手势
                receiverGroup.removeReceiver("gesture_cover");
                receiverGroup.removeReceiver("user_guide_cover");
                receiverGroup.removeReceiver("definition_cover");
                receiverGroup.removeReceiver("recommend_list_cover");

                // Removing before adding means the gesture cover is a newly built instance after
                // each call.
                receiverGroup.addReceiver("gesture_cover", new PlayerGestureCover(context));

                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_need_play_next", false);
                updateGroupValue("is_full_screen", false);
                updateGroupValue("need_error_title", true);
                break;
            case 4:
                //重建手势，缺少清晰度时补上，开启全部控制项
                receiverGroup.removeReceiver("gesture_cover");
                receiverGroup.addReceiver("gesture_cover", new PlayerGestureCover(context));
                // An existing definition cover is kept as it is rather than replaced.
                if (receiverGroup.getReceiver("definition_cover") == null) {
                    receiverGroup.addReceiver("definition_cover", new NewVideoDefinitionCover(context));
                }

                updateGroupValue("need_video_definition", true);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_need_play_next", true);
                updateGroupValue("is_full_screen", true);
                updateGroupValue("need_error_title", true);
                break;
        }


    }

    @Override
    public void play(DataSource dataSource, boolean withAnim) {
        // A null source sets the data_source_exception flag and skips super.play, so nothing is
        // started.
        if (dataSource == null) {
            updateGroupValue("data_source_exception", true);
            return;
        }
        super.play(dataSource, withAnim);
    }

    @Override
    protected void onSetDataSource(DataSource dataSource) {
        // The change flag is written to the group value before the new source is stored.
        markDataSourceChanged();
        this.dataSource = dataSource;
        int startPos = 0;
        // Sources that are not MTimeVideoData start at 0. Otherwise the key is the id followed by
        // the source, so id "123" with source 6 looks up "1236".
        if (dataSource instanceof MTimeVideoData) {
            MTimeVideoData mTimeVideoData = (MTimeVideoData) dataSource;
            startPos = MemoryPlayRecorder.getRecordPlayTime(
                    VideoUrlCache.concatKey(mTimeVideoData.getVideoId(),
                            String.valueOf(mTimeVideoData.getSource())));
        }

        //从记录的播放位置开始
        dataSource.setStartPos(startPos);
    }

    private void markDataSourceChanged() {
        getGroupValue().putBoolean("data_source_right_now_change", true);
    }

    /**
     * Returns false when either argument is empty or no MTimeVideoData is loaded; otherwise both
     * the id and the stringified source must match the loaded source.
     */
    public boolean isSameVideo(String videoId, String videoSource) {
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoSource)) {
            return false;
        }
        if (dataSource != null && dataSource instanceof MTimeVideoData) {
            MTimeVideoData mTimeVideoData = (MTimeVideoData) this.dataSource;
            return videoId.equals(mTimeVideoData.getVideoId()) &&
                    videoSource.equals(String.valueOf(mTimeVideoData.getSource()));
        }

        return false;
    }

    private boolean isFullScreen() {
        return playerCallback != null && playerCallback.getPlayState() == 2;
    }

    public void togglePlayPause() {
        // With no source loaded there is nothing to pause or stop.
        if (dataSource == null) {
            return;
        }
        if (isInPlaybackState()) {
            pause();
        } else {
            stop();
        }
    }

    public void resumeOrReplay() {
        // A video the user paused is never resumed here, so automatic resumes do not override that
        // choice.
        if (dataSource == null || isUserPaused()) {
            return;
        }

        if (isInPlaybackState()) {
            resume();
        } else {
            // When the player is not in a playback state, the video is restarted from position 0
            // instead of being resumed.
            rePlay(0);
        }
    }

    private boolean isUserPaused() {
        GroupValue valueProvider = getGroupValue();
        if (valueProvider != null) {
            return valueProvider.getBoolean("is_user_pause");
        }

        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the field lets getInstance create a new manager after a destroy.
        instance = null;
    }
}
