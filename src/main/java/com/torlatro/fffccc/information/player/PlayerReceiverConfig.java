/*
 * Configures the player's receiver group: it starts from the base group plus a gesture cover, and
 * setMode switches extra covers and flags between portrait and landscape.
 */
package com.torlatro.fffccc.information.player;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.dravenix.player.BaseReceiverGroupConfig;
import com.dravenix.player.ReceiverGroupManager;
import com.dravenix.player.receivers.PlayerGestureCover;
import com.dravenix.player.receivers.VideoDefinitionCover;

/**
 * 视频播放的 Receiver 的配置类
 */
public class PlayerReceiverConfig extends BaseReceiverGroupConfig {
    public static final int MODE_PORTRAIT = 0x1;
    public static final int MODE_LANDSCAPE = 0x2;
    /**
     * Created with the group but attached only in landscape mode, so the same instance is reused
     * each time the mode flips.
     */
    private VideoDefinitionCover definitionCover;

    public PlayerReceiverConfig(Context context) {
        super(context);
    }

    @Override
    protected ReceiverGroup onInitReceiverGroup(Context context) {
        ReceiverGroup receiverGroup = ReceiverGroupManager.getBaseReceiverGroup(context);
        definitionCover = new VideoDefinitionCover(context);
        receiverGroup.addReceiver("gesture_cover", new PlayerGestureCover(context));
        return receiverGroup;
    }

    @Override
    protected void onReceiverGroupCreated(Context context) {
        super.onReceiverGroupCreated(context);
        // Defaults for every mode: a bottom progress bar and no play-next.
        updateGroupValue("need_bottom_progress_bar", true);
        updateGroupValue("is_need_play_next", false);
    }


    public void setMode(int mode) {
        switch (mode) {
            case MODE_PORTRAIT:
                removeReceiver("definition_cover");
                removeReceiver("user_guide_cover");
                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", false);
                updateGroupValue("is_full_screen", false);
                break;
            case MODE_LANDSCAPE:
                // The check keeps repeated landscape calls from adding the cover twice; mode
                // values other than the two constants change nothing.
                if (getReceiver("definition_cover") == null) {
                    addReceiver("definition_cover", definitionCover);
                }
                updateGroupValue("need_video_definition", true);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_full_screen", true);
                break;
        }
    }
}
