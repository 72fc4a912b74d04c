/*
 * Builds a player ReceiverGroup holding a data receiver, a controller cover and an error cover
 * under their PlayerKeys names. Both public methods share createGroup: the standard one passes on
 * a caller-supplied GroupValue, and the base one passes null.
 */
package com.dravenix.player;

import android.content.Context;

import com.dravenix.player.receivers.DataReceiver;
import com.dravenix.player.receivers.ErrorCover;
import com.dravenix.player.receivers.NewControllerCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * 创建播放器的 Receiver 组：数据记录、控制栏和错误页
 */
public class ReceiverGroupManager {

    /**
     * @param groupValue 组内共享的数据，为空时新建
     */
    public static IReceiverGroup getStandardReceiverGroup(Context context, GroupValue groupValue) {
        // Returns the concrete group typed as the IReceiverGroup interface.
        return createGroup(context, groupValue);
    }

    public static ReceiverGroup getBaseReceiverGroup(Context context) {
        return createGroup(context, null);
    }

    private static ReceiverGroup createGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        // Each receiver is built with the same context the caller passed in.
        receiverGroup.addReceiver(PlayerKeys.ReceiverKey.DATA_RECEIVER, new DataReceiver(context));
        receiverGroup.addReceiver(PlayerKeys.ReceiverKey.CONTROLLER_COVER, new NewControllerCover(context));
        receiverGroup.addReceiver(PlayerKeys.ReceiverKey.ERROR_COVER, new ErrorCover(context));
        return receiverGroup;
    }
}
