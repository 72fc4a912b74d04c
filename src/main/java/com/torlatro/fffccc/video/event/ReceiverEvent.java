/*
 * Carries an integer code and an optional Bundle of extras together as one event object.
 */
package com.torlatro.fffccc.video.event;

import android.os.Bundle;

public class ReceiverEvent {
    public int code;
    public Bundle extras;

    public ReceiverEvent(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }

    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
}
