/*
 * Replacement of PlayerBase's OnErrorEventListener (com.kk.taurus.playerbase is not served by
 * Maven Central): the error event codes and their listener.
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    /** the data provider could not give a playable source */
    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
