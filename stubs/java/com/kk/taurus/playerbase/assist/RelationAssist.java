/*
 * Replacement of PlayerBase's RelationAssist (com.kk.taurus.playerbase is not served by Maven
 * Central): one player (the AVPlayer stand-in) with its SuperContainer, which can be attached to
 * any container view, e.g. moved from a list item to a full-screen frame while it plays.
 * Player and error events go to the receivers first, then to the listeners; receiver events go
 * through the event handler (requests such as pause or replay), then to the listener.
 */
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.AVPlayer;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.widget.SuperContainer;

public class RelationAssist implements AssistPlay {

    private final AVPlayer mPlayer;
    private final SuperContainer mSuperContainer;
    private IReceiverGroup mReceiverGroup;
    private DataSource mDataSource;

    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;
    private OnAssistPlayEventHandler mEventAssistHandler;

    public RelationAssist(Context context) {
        this(context, null);
    }

    public RelationAssist(Context context, SuperContainer superContainer) {
        mPlayer = new AVPlayer();
        mSuperContainer = superContainer != null ? superContainer : new SuperContainer(context);
        mSuperContainer.setStateGetter(mPlayer);
        mSuperContainer.setOnReceiverEventListener(mInternalReceiverEventListener);
        mPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
        mPlayer.setOnErrorEventListener(mInternalErrorEventListener);
    }

    public SuperContainer getSuperContainer() {
        return mSuperContainer;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler eventAssistHandler) {
        this.mEventAssistHandler = eventAssistHandler;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.mOnPlayerEventListener = onPlayerEventListener;
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        this.mOnErrorEventListener = onErrorEventListener;
    }

    @Override
    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.mOnReceiverEventListener = onReceiverEventListener;
    }

    @Override
    public void setDataProvider(IDataProvider dataProvider) {
        mPlayer.setDataProvider(dataProvider);
    }

    @Override
    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        this.mReceiverGroup = receiverGroup;
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    @Override
    public IReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    /** moves the player's view into userContainer, filling it */
    @Override
    public void attachContainer(ViewGroup userContainer) {
        attachContainer(userContainer, false);
    }

    /**
     * The updateRender flag is ignored in this stub, which builds no render view at all;
     * PlayerBase's RelationAssist re-creates its render when the flag is true.
     */
    public void attachContainer(ViewGroup userContainer, boolean updateRender) {
        ViewParent parent = mSuperContainer.getParent();
        if (parent == userContainer && userContainer != null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mSuperContainer);
        }
        if (userContainer != null) {
            userContainer.addView(mSuperContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    @Override
    public void play() {
        play(false);
    }

    /** plays the data source set last, from its start position */
    @Override
    public void play(boolean updateRender) {
        // The updateRender flag is ignored here as well. PlayerBase's RelationAssist rebuilds its
        // render first when the flag is true; this stub only hands the source to the player.
        if (mDataSource == null) {
            return;
        }
        mPlayer.setDataSource(mDataSource);
        mPlayer.start(mDataSource.getStartPos());
    }

    @Override
    public boolean isInPlaybackState() {
        return mPlayer.isInPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getState() {
        return mPlayer.getState();
    }

    @Override
    public void rePlay(int msc) {
        if (mPlayer.getDataSource() == null && mDataSource != null) {
            mPlayer.setDataSource(mDataSource);
            mPlayer.start(msc);
            return;
        }
        mPlayer.rePlay(msc);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    @Override
    public void seekTo(int msc) {
        mPlayer.seekTo(msc);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void reset() {
        mPlayer.reset();
    }

    @Override
    public void destroy() {
        mPlayer.destroy();
        mSuperContainer.destroy();
        ViewParent parent = mSuperContainer.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mSuperContainer);
        }
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
        mOnReceiverEventListener = null;
    }

    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            mSuperContainer.dispatchPlayEvent(eventCode, bundle);
            if (mOnPlayerEventListener != null) {
                mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
        }
    };

    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            mSuperContainer.dispatchErrorEvent(eventCode, bundle);
            if (mOnErrorEventListener != null) {
                mOnErrorEventListener.onErrorEvent(eventCode, bundle);
            }
        }
    };

    private final OnReceiverEventListener mInternalReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (mEventAssistHandler != null) {
                mEventAssistHandler.onAssistHandle(RelationAssist.this, eventCode, bundle);
            }
            if (mOnReceiverEventListener != null) {
                mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };
}
