/*
 * Registers a broadcast receiver for airplane-mode changes when added. Each change is forwarded to
 * the receiver group as event 214, with the new state in the bundle. The registered flag keeps
 * registration and unregistration paired, so repeated onAdded or destroy calls do nothing.
 * onRemoved goes through destroy.
 */
package com.dravenix.player.eventproducer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dravenix.player.PlayerKeys;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.extension.BaseEventProducer;
import com.kk.taurus.playerbase.extension.ReceiverEventSender;

/**
 * 监听飞行模式切换，通知播放器各 Receiver
 */
public class AirPlaneChangeEventProducer extends BaseEventProducer {

    private final Context context;
    private boolean registered;

    public AirPlaneChangeEventProducer(Context context) {
        // The application context is used for both registering and unregistering, so the receiver
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    private final BroadcastReceiver airPlaneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
                ReceiverEventSender sender = getSender();
                // With no sender available, the change is dropped.
                if (sender != null) {
                    Bundle bundle = new Bundle();
                    // Reads the broadcast's "state" extra; a missing extra counts as airplane mode
                    // off.
                    bundle.putBoolean(EventKey.BOOL_DATA, intent.getBooleanExtra("state", false));
                    sender.sendEvent(PlayerKeys.Event.EVENT_CODE_AIRPLANE_MODE_CHANGE, bundle);
                }
            }
        }
    };

    @Override
    public void onAdded() {
        if (!registered) {
            context.registerReceiver(airPlaneReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
            registered = true;
        }
    }

    @Override
    public void onRemoved() {
        destroy();
    }

    @Override
    public void destroy() {
        if (registered) {
            context.unregisterReceiver(airPlaneReceiver);
            registered = false;
        }
    }
}
