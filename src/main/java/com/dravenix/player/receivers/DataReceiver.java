/*
 * Listens to player events and copies the current video's info, play address, chosen definition
 * and rate list into the receiver group's shared values, while saving play positions through
 * MemoryPlayRecorder. A data-source-set event builds the key from the video id and source; pause
 * and a data_source_right_now_change update save the current position, and completion saves 0. The
 * group-value listener is registered on bind and removed on unbind. A true is_list_complete value
 * clears the key, so nothing more is saved until the next data source is set.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torlatro.fffccc.video.player.VideoUrlCache;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.dravenix.player.MemoryPlayRecorder;
import com.dravenix.player.PlayerKeys;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.PlayUrlInfoBean;
import com.dravenix.player.bean.VideoInfo;

import java.io.Serializable;

/**
 * Tracks the current video's key and saves its play position under that key. Nothing is recorded
 * until a PLAYER_EVENT_ON_DATA_SOURCE_SET event has set the key.
 */
public class DataReceiver extends BaseReceiver {

    /**
     * Key built by VideoUrlCache.concatKey from the video id and source type; null or empty means
     * positions are not saved.
     */
    private String mCurrKey;

    public DataReceiver(Context context) {
        super(context);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case PlayerKeys.Event.EVENT_CODE_PROVIDER_PLAY_URL_INFO://获取播放地址、视频资源信息
                if (null != bundle) {
                    // A missing or non-PlayUrlInfoBean payload leaves video_rate_data unchanged.
                    PlayUrlInfoBean bean = (PlayUrlInfoBean) bundle.getSerializable("provider_play_url_info");
                    if (null != bean) {
                        //清晰度
                        getGroupValue().putObject("video_rate_data", bean.getPlayUrlList());
                    }
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET://准备切换资源
                if (null != bundle) {
                    Serializable serializable = bundle.getSerializable("serializable_data");
                    // instanceof is false for null too, so any other payload leaves the key and
                    // every group value untouched.
                    if (serializable instanceof MTimeVideoData) {
                        MTimeVideoData data = (MTimeVideoData) serializable;
                        VideoInfo videoInfo = new VideoInfo(data.getVideoId(), String.valueOf(data.getSource()));
                        // The key must be set here, before any pause or completion, because
                        // recordPlayPosition(int) does nothing while it is empty.
                        mCurrKey = VideoUrlCache.concatKey(videoInfo.getVid(), String.valueOf(videoInfo.getSourceType()));
                        getGroupValue().putObject("video_info", videoInfo);

                        getGroupValue().putString("video_current_url", data.getData());//当前的播放地址

                        //所选清晰度
                        getGroupValue().putString("current_definition", data.getTag());
                    }
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                //记录播放进度
                recordPlayPosition();
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE://播放完成
                //记录播放进度
                recordPlayPosition(0);
                // The completion flag is raised only outside list mode.
                if (!PlayerLibraryConfig.isListMode) {
                    getGroupValue().putBoolean("is_list_complete", true);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START:
                // Reset when new provider data starts, so a later completion is signalled again;
                // this is the last case, so there is no fall-through.
                getGroupValue().putBoolean("is_list_complete", false);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Silently skips saving when no data source has set the key or after list completion cleared
     * it.
     */
    private void recordPlayPosition(int position) {
        if (!TextUtils.isEmpty(mCurrKey)) {
            MemoryPlayRecorder.recordPlayTime(mCurrKey, position);
        }
    }

    private void recordPlayPosition() {
        // Duration is 0 when there is no state getter or nothing is loaded; skipping then keeps a
        // previously saved position instead of overwriting it with 0.
        int duration = getDuration();
        if (duration > 0) {
            recordPlayPosition(getCurrentPosition());
        }
    }

    /**
     * Returns 0 when no PlayerStateGetter is attached.
     */
    private int getCurrentPosition() {
        int position = 0;

        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (null != stateGetter) {
            position = stateGetter.getCurrentPosition();
        }
        return position;
    }

    private int getDuration() {
        int duration = 0;
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (null != stateGetter) {
            duration = stateGetter.getDuration();
        }
        return duration;
    }

    private int parseInt(String value) {
        int result = -1;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Paired with the unregister in onReceiverUnBind so the listener does not outlive the
        // binding.
        getGroupValue().registerOnGroupValueUpdateListener(onGroupValueUpdateListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(onGroupValueUpdateListener);
    }

    private IReceiverGroup.OnGroupValueUpdateListener onGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // Only updates for these two keys reach onValueUpdate.
            return new String[]{
                    "data_source_right_now_change",
                    "is_list_complete"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            // The position is saved while mCurrKey still names the outgoing video, before the new
            // data source replaces it.
            if ("data_source_right_now_change".equals(key)) {
                //记录播放进度
                recordPlayPosition();
            } else if ("is_list_complete".equals(key)) {
                boolean isListComplete = (Boolean) value;
                if (isListComplete) {
                    // An empty key makes TextUtils.isEmpty true, which disables saving until the
                    // next data-source-set event.
                    mCurrKey = "";
                }
            }
        }
    };
}
