/*
 * Wraps one ReceiverGroup built by a subclass and forwards receiver add, remove and lookup,
 * GroupValue writes and listener registration to it. The constructor calls onInitReceiverGroup and
 * then onReceiverGroupCreated. Both hooks therefore run before the subclass's own constructor body
 * and field initializers. Every forwarding method does nothing, or returns null, while the group
 * is null. destroy clears receivers and group-value listeners but keeps the group reference.
 */
package com.dravenix.player;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Receiver 组的配置基类：构造时由子类创建组，之后通过本类增删 Receiver、更新组内数据
 */
public abstract class BaseReceiverGroupConfig {

    private ReceiverGroup mReceiverGroup;

    public BaseReceiverGroupConfig(Context context) {
        // Runs from the superclass constructor, so an override cannot rely on subclass fields
        // being assigned yet.
        mReceiverGroup = onInitReceiverGroup(context);
        // mReceiverGroup is already set here, so a subclass can add receivers or group values
        // through this class's methods.
        onReceiverGroupCreated(context);
    }

    protected abstract ReceiverGroup onInitReceiverGroup(Context context);

    protected void onReceiverGroupCreated(Context context) {
    }

    public void updateGroupValue(String key, Object value) {
        GroupValue groupValue = getGroupValue();
        if (groupValue != null) {
            groupValue.putObject(key, value);
        }
    }

    public void addReceiver(String key, IReceiver receiver) {
        if (mReceiverGroup != null) {
            mReceiverGroup.addReceiver(key, receiver);
        }
    }

    public void removeReceiver(String key) {
        if (mReceiverGroup != null) {
            mReceiverGroup.removeReceiver(key);
        }
    }

    public <T extends IReceiver> T getReceiver(String key) {
        return mReceiverGroup != null ? mReceiverGroup.<T>getReceiver(key) : null;
    }

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        GroupValue groupValue = getGroupValue();
        if (groupValue != null) {
            groupValue.registerOnGroupValueUpdateListener(listener);
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    public GroupValue getGroupValue() {
        return mReceiverGroup != null ? mReceiverGroup.getGroupValue() : null;
    }

    public void destroy() {
        if (mReceiverGroup != null) {
            mReceiverGroup.clearReceivers();
            // This also removes listeners added through registerOnGroupValueUpdateListener. It
            // assumes the group always has a GroupValue.
            mReceiverGroup.getGroupValue().clearOnGroupValueUpdateListeners();
        }
    }
}
