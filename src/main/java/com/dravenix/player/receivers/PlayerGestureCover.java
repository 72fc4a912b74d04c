/*
 * Turns touch gestures into receiver events. A single tap sends the controller toggle, and a
 * double tap asks to pause a started player or resume a paused one, setting IS_USER_PAUSE to
 * match. Its view is an empty View, and the remaining gesture and event callbacks do nothing.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.player.PlayerKeys;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

/**
 * 手势：单击显示/隐藏控制栏，双击暂停/继续
 */
public class PlayerGestureCover extends BaseCover implements OnTouchGestureListener {

    public PlayerGestureCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return new View(context);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        notifyReceiverEvent(PlayerKeys.Event.EVENT_CODE_TOGGLE_CONTROLLER, null);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // Without a state getter, a double tap is ignored.
        if (stateGetter == null) {
            return;
        }
        GroupValue groupValue = getGroupValue();
        // Any other state does nothing, so a double tap never starts playback from preparing,
        // completed or error; the flag is written before the request, so it is already set when
        // the resulting pause event arrives.
        if (stateGetter.getState() == IPlayer.STATE_STARTED) {
            groupValue.putBoolean(PlayerKeys.Key.IS_USER_PAUSE, true);
            notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, null);
        } else if (stateGetter.getState() == IPlayer.STATE_PAUSED) {
            groupValue.putBoolean(PlayerKeys.Key.IS_USER_PAUSE, false);
            notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, null);
        }
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onEndGesture() {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
