/*
 * Replacement of PlayerBase's ReceiverEventSender (com.kk.taurus.playerbase is not served by
 * Maven Central): what an event producer uses to reach the receivers of the container it is
 * added to.
 */
package com.kk.taurus.playerbase.extension;

import android.os.Bundle;

public interface ReceiverEventSender {

    /** hands the event to every receiver's onReceiverEvent */
    void sendEvent(int eventCode, Bundle bundle);

    /** writes into the group's GroupValue */
    void sendBoolean(String key, boolean value);

    void sendObject(String key, Object value);
}
