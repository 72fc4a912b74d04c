/*
 * Replacement of PlayerBase's BaseReceiver (com.kk.taurus.playerbase is not served by Maven
 * Central): a receiver without a view. It reads and writes its group's GroupValue, reads the
 * player state, and sends receiver events to the container it is attached to.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseReceiver implements IReceiver {

    private final Context mContext;
    private IReceiverGroup mHostGroup;
    private String mKey;
    private OnReceiverEventListener mOnReceiverEventListener;
    private PlayerStateGetter mStateGetter;

    public BaseReceiver(Context context) {
        this.mContext = context;
    }

    @Override
    public final void bindGroup(IReceiverGroup receiverGroup, String key) {
        this.mHostGroup = receiverGroup;
        this.mKey = key;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.mOnReceiverEventListener = onReceiverEventListener;
    }

    @Override
    public final void bindStateGetter(PlayerStateGetter stateGetter) {
        this.mStateGetter = stateGetter;
    }

    protected final GroupValue getGroupValue() {
        return mHostGroup != null ? mHostGroup.getGroupValue() : null;
    }

    protected final IReceiverGroup getReceiverGroup() {
        return mHostGroup;
    }

    protected final PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter;
    }

    /** sends an event to the other receivers of the group and to the player's owner */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mOnReceiverEventListener != null) {
            mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public final Context getContext() {
        return mContext;
    }

    @Override
    public final String getKey() {
        return mKey;
    }
}
