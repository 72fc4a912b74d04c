/*
 * Replacement of PlayerBase's OnEventAssistHandler (com.kk.taurus.playerbase is not served by
 * Maven Central): handles the receiver events of a player owner T.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

public interface OnEventAssistHandler<T> {
    void onAssistHandle(T assist, int eventCode, Bundle bundle);
}
