/*
 * Stand-in for PlayerBase's AVPlayer and its decoder (com.kk.taurus.playerbase is not served by
 * Maven Central, and nothing here decodes media). The bookkeeping is real: the data provider is
 * asked for the playable source, states change as a player's do, and the listeners get the player
 * and error events. Playback itself is a timer on the main looper: start() reports prepared,
 * start and render start, then a timer update every second, and complete once the position
 * reaches the stand-in duration (system property "playerbase.standin.duration", ms, default
 * 30000). A source without a play address reports an error instead.
 */
package com.kk.taurus.playerbase.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

public class AVPlayer implements PlayerStateGetter {

    private static final int PREPARE_DELAY_MS = 200;
    private static final int TIMER_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mState = IPlayer.STATE_IDLE;
    private DataSource mDataSource;
    private IDataProvider mDataProvider;
    /** position asked for by start() while the provider has not given the source yet; -1: none */
    private int mPendingStartPos = -1;
    private int mPosition;
    private int mDuration;

    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.mOnPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.mOnErrorEventListener = listener;
    }

    public void setDataProvider(IDataProvider dataProvider) {
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        this.mDataProvider = dataProvider;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(mProviderListener);
        }
    }

    /**
     * With a data provider the source goes through it first; the player gets the source the
     * provider answers with.
     */
    public void setDataSource(DataSource dataSource) {
        mPendingStartPos = -1;
        cancelTimers();
        if (mDataProvider != null) {
            mDataSource = null;
            mState = IPlayer.STATE_IDLE;
            mDataProvider.cancel();
            mDataProvider.handleSourceData(dataSource);
        } else {
            interSetDataSource(dataSource);
        }
    }

    private void interSetDataSource(DataSource dataSource) {
        cancelTimers();
        mDataSource = dataSource;
        mPosition = 0;
        mDuration = 0;
        mState = IPlayer.STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public void start() {
        start(0);
    }

    public void start(int msc) {
        if (mDataSource == null) {
            // the provider has not answered yet: start once it does
            mPendingStartPos = msc;
            return;
        }
        if (TextUtils.isEmpty(mDataSource.getData())) {
            onError(OnErrorEventListener.ERROR_EVENT_COMMON, "no play address");
            return;
        }
        // Only a non-empty play address is checked, and no stream is opened. PlayerBase's AVPlayer
        // passes the source to its decoder, while this stub always reports prepared after a fixed
        // 200 ms.
        cancelTimers();
        final int startPos = Math.max(0, msc);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPrepared(startPos);
            }
        }, PREPARE_DELAY_MS);
    }

    private void onPrepared(int startPos) {
        mDuration = standInDuration();
        mPosition = startPos < mDuration ? startPos : 0;
        mState = IPlayer.STATE_PREPARED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        mState = IPlayer.STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
        dispatchTimerUpdate();
        scheduleTick();
    }

    private void scheduleTick() {
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TIMER_INTERVAL_MS);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != IPlayer.STATE_STARTED) {
                return;
            }
            mPosition = Math.min(mPosition + TIMER_INTERVAL_MS, mDuration);
            dispatchTimerUpdate();
            if (mPosition >= mDuration) {
                mState = IPlayer.STATE_PLAYBACK_COMPLETE;
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            } else {
                scheduleTick();
            }
        }
    };

    private void dispatchTimerUpdate() {
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_ARG1, mPosition);
        bundle.putInt(EventKey.INT_ARG2, mDuration);
        // The buffer percentage is always 100 in this stub, whereas PlayerBase's player passes on
        // the decoder's buffering progress.
        bundle.putInt(EventKey.INT_ARG3, 100);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
    }

    public void pause() {
        if (mState == IPlayer.STATE_STARTED) {
            mHandler.removeCallbacks(mTick);
            mState = IPlayer.STATE_PAUSED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (mState == IPlayer.STATE_PAUSED) {
            mState = IPlayer.STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            scheduleTick();
        }
    }

    public void seekTo(int msc) {
        if (!isInPlaybackState()) {
            return;
        }
        // The seek takes effect at once, and seek complete is sent in the same call. In PlayerBase
        // the decoder reports seek complete only after it has finished seeking.
        mPosition = Math.max(0, Math.min(msc, mDuration));
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, mPosition);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        if (mState == IPlayer.STATE_PLAYBACK_COMPLETE && mPosition < mDuration) {
            mState = IPlayer.STATE_STARTED;
            scheduleTick();
        }
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
        dispatchTimerUpdate();
    }

    /** plays the current source again from msc */
    public void rePlay(int msc) {
        if (mDataSource == null) {
            return;
        }
        interSetDataSource(mDataSource);
        start(msc);
    }

    public void stop() {
        mPendingStartPos = -1;
        if (mState == IPlayer.STATE_IDLE || mState == IPlayer.STATE_STOPPED || mState == IPlayer.STATE_END) {
            cancelTimers();
            return;
        }
        cancelTimers();
        mState = IPlayer.STATE_STOPPED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    public void reset() {
        mPendingStartPos = -1;
        cancelTimers();
        mState = IPlayer.STATE_IDLE;
        mPosition = 0;
        mDuration = 0;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    public void destroy() {
        cancelTimers();
        if (mDataProvider != null) {
            mDataProvider.destroy();
            mDataProvider = null;
        }
        mState = IPlayer.STATE_END;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
    }

    private void cancelTimers() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isInPlaybackState() {
        return mState != IPlayer.STATE_ERROR
                && mState != IPlayer.STATE_IDLE
                && mState != IPlayer.STATE_INITIALIZED
                && mState != IPlayer.STATE_STOPPED
                && mState != IPlayer.STATE_END;
    }

    public boolean isPlaying() {
        return mState == IPlayer.STATE_STARTED;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getBufferPercentage() {
        // This is a fixed value, 100 once a duration is set and 0 before that, unlike PlayerBase's
        // AVPlayer, which asks the decoder.
        return mDuration > 0 ? 100 : 0;
    }

    @Override
    public boolean isBuffering() {
        // The stub never buffers, whereas PlayerBase's AVPlayer reports the decoder's buffering
        // state.
        return false;
    }

    private void onError(int code, String message) {
        cancelTimers();
        mState = IPlayer.STATE_ERROR;
        Bundle bundle = new Bundle();
        bundle.putString(EventKey.STRING_DATA, message);
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(code, bundle);
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private static int standInDuration() {
        try {
            int duration = Integer.parseInt(System.getProperty("playerbase.standin.duration", "30000"));
            return duration > 0 ? duration : 30000;
        } catch (NumberFormatException e) {
            return 30000;
        }
    }

    private final IDataProvider.OnProviderListener mProviderListener = new IDataProvider.OnProviderListener() {
        @Override
        public void onProviderDataStart() {
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START, null);
        }

        @Override
        public void onProviderDataSuccess(int code, Bundle bundle) {
            if (code == IDataProvider.PROVIDER_CODE_SUCCESS_MEDIA_DATA) {
                DataSource dataSource = bundle != null
                        ? (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
                if (dataSource == null) {
                    onProviderError(code, bundle);
                    return;
                }
                interSetDataSource(dataSource);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_SUCCESS, bundle);
                if (mPendingStartPos >= 0) {
                    int startPos = mPendingStartPos;
                    mPendingStartPos = -1;
                    start(startPos);
                }
            } else {
                // extra data of the provider goes out as a player event with its own code
                dispatchPlayerEvent(code, bundle);
            }
        }

        @Override
        public void onProviderError(int code, Bundle bundle) {
            mPendingStartPos = -1;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_ERROR, bundle);
            cancelTimers();
            mState = IPlayer.STATE_ERROR;
            if (mOnErrorEventListener != null) {
                mOnErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_DATA_PROVIDER_ERROR, bundle);
            }
        }
    };
}
