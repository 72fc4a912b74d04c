/*
 * Replacement of PlayerBase's OnReceiverEventListener (com.kk.taurus.playerbase is not served by
 * Maven Central): receives the events receivers send.
 */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
