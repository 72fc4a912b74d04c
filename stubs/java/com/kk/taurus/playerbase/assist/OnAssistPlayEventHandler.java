/*
 * Replacement of PlayerBase's OnAssistPlayEventHandler (com.kk.taurus.playerbase is not served by
 * Maven Central): turns the covers' requests into calls on an AssistPlay.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;

public class OnAssistPlayEventHandler extends BaseEventAssistHandler<AssistPlay> {

    @Override
    public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
        super.onAssistHandle(assist, eventCode, bundle);
    }

    @Override
    public void requestPause(AssistPlay assist, Bundle bundle) {
        if (assist.isInPlaybackState()) {
            assist.pause();
        } else {
            assist.stop();
        }
    }

    /** resumes a paused player; a stopped or failed one plays again from where it was */
    @Override
    public void requestResume(AssistPlay assist, Bundle bundle) {
        if (assist.isInPlaybackState()) {
            assist.resume();
        } else {
            requestRetry(assist, bundle);
        }
    }

    @Override
    public void requestSeek(AssistPlay assist, Bundle bundle) {
        int pos = bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0;
        assist.seekTo(pos);
    }

    @Override
    public void requestStop(AssistPlay assist, Bundle bundle) {
        assist.stop();
    }

    @Override
    public void requestReset(AssistPlay assist, Bundle bundle) {
        assist.reset();
    }

    @Override
    public void requestRetry(AssistPlay assist, Bundle bundle) {
        int pos = bundle != null && bundle.containsKey(EventKey.INT_DATA)
                ? bundle.getInt(EventKey.INT_DATA) : assist.getCurrentPosition();
        assist.rePlay(pos);
    }

    @Override
    public void requestReplay(AssistPlay assist, Bundle bundle) {
        assist.rePlay(0);
    }

    @Override
    public void requestPlayDataSource(AssistPlay assist, Bundle bundle) {
        if (bundle != null) {
            DataSource dataSource = (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
            if (dataSource != null) {
                assist.stop();
                assist.setDataSource(dataSource);
                assist.play();
            }
        }
    }
}
