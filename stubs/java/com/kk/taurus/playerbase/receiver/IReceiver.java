/*
 * Replacement of PlayerBase's IReceiver (com.kk.taurus.playerbase is not served by Maven Central):
 * a member of a receiver group that gets player, error and receiver events.
 */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {

    /** called by the group the receiver is added to, with the key it is added under */
    void bindGroup(IReceiverGroup receiverGroup, String key);

    void onReceiverBind();

    void onReceiverUnBind();

    /** set by the container the group is attached to; null when detached */
    void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener);

    void bindStateGetter(PlayerStateGetter stateGetter);

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);

    String getKey();
}
