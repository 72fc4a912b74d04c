/*
 * Wraps a RelationAssist behind a smaller API and forwards its player, error and receiver events
 * to abstract callbacks. The constructor calls onInit, then onCreateGroupValue, then
 * onCreateRelationAssist, and only then wires the three listeners, so these hooks run before the
 * subclass's own field initializers and constructor body. play lets onSetDataSource adjust the
 * DataSource before handing it to the assist, and destroy tears down the assist, the receivers and
 * the group listeners together.
 */
package com.dravenix.player.splayer;

import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;

/**
 * 基于 {@link RelationAssist} 的播放器：一个播放器可在不同容器间移动（列表项、全屏容器），
 * 子类创建 RelationAssist 与 GroupValue，并接收播放器、错误和 Receiver 事件
 */
public abstract class BSPlayer {

    /**
     * Built once by the subclass hook and used by every method; it must not be null, as the
     * constructor calls it straight away.
     */
    private final RelationAssist mRelationAssist;
    /**
     * Owned here rather than by a receiver group; a null from onCreateGroupValue falls back to an
     * empty GroupValue.
     */
    private final GroupValue mGroupValue;

    protected BSPlayer() {
        // onInit runs ahead of both factory methods, so any setup they rely on belongs there.
        onInit();
        GroupValue groupValue = onCreateGroupValue();
        mGroupValue = groupValue != null ? groupValue : new GroupValue();
        mRelationAssist = onCreateRelationAssist();
        // Each listener forwards every event unfiltered to the matching callback.
        mRelationAssist.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                onCallBackPlayerEvent(eventCode, bundle);
            }
        });
        mRelationAssist.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                onCallBackErrorEvent(eventCode, bundle);
            }
        });
        mRelationAssist.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                onCallBackReceiverEvent(eventCode, bundle);
            }
        });
    }

    /**
     * Called from the constructor, before any subclass field is initialized.
     */
    protected abstract void onInit();

    protected abstract RelationAssist onCreateRelationAssist();

    /**
     * The default gives each player its own empty group; override to supply a prepared one.
     */
    protected GroupValue onCreateGroupValue() {
        return new GroupValue();
    }

    protected abstract void onCallBackPlayerEvent(int eventCode, Bundle bundle);

    protected abstract void onCallBackErrorEvent(int eventCode, Bundle bundle);

    protected abstract void onCallBackReceiverEvent(int eventCode, Bundle bundle);

    /**
     * 设置数据源前回调，可在此修改数据源（如起播位置）
     */
    protected void onSetDataSource(DataSource dataSource) {
    }

    public IReceiverGroup getReceiverGroup() {
        return mRelationAssist.getReceiverGroup();
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        mRelationAssist.setReceiverGroup(receiverGroup);
    }

    public GroupValue getGroupValue() {
        return mGroupValue;
    }

    public void updateGroupValue(String key, Object value) {
        mGroupValue.putObject(key, value);
    }

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        mGroupValue.registerOnGroupValueUpdateListener(listener);
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        mGroupValue.unregisterOnGroupValueUpdateListener(listener);
    }

    public void attachContainer(ViewGroup userContainer) {
        mRelationAssist.attachContainer(userContainer);
    }

    public void play(DataSource dataSource) {
        play(dataSource, false);
    }

    public void play(DataSource dataSource, boolean updateRender) {
        // The hook runs before setDataSource, so changes it makes to the passed object, such as
        // the start position, apply to this play.
        onSetDataSource(dataSource);
        mRelationAssist.setDataSource(dataSource);
        mRelationAssist.play(updateRender);
    }

    public boolean isInPlaybackState() {
        return mRelationAssist.isInPlaybackState();
    }

    public boolean isPlaying() {
        return mRelationAssist.isPlaying();
    }

    public int getState() {
        return mRelationAssist.getState();
    }

    public int getCurrentPosition() {
        return mRelationAssist.getCurrentPosition();
    }

    public int getDuration() {
        return mRelationAssist.getDuration();
    }

    public void pause() {
        mRelationAssist.pause();
    }

    public void resume() {
        mRelationAssist.resume();
    }

    public void stop() {
        mRelationAssist.stop();
    }

    public void reset() {
        mRelationAssist.reset();
    }

    public void seekTo(int msc) {
        mRelationAssist.seekTo(msc);
    }

    public void rePlay(int msc) {
        mRelationAssist.rePlay(msc);
    }

    public void destroy() {
        // The receiver group is read before the assist is destroyed and cleared after it; group
        // listeners are removed last.
        IReceiverGroup receiverGroup = getReceiverGroup();
        mRelationAssist.destroy();
        if (receiverGroup != null) {
            receiverGroup.clearReceivers();
        }
        mGroupValue.clearOnGroupValueUpdateListeners();
    }
}
