/*
 * Replacement of PlayerBase's ICover (com.kk.taurus.playerbase is not served by Maven Central):
 * a receiver with a view laid over the video.
 */
package com.kk.taurus.playerbase.receiver;

import android.view.View;

public interface ICover {

    int COVER_LEVEL_LOW = 0;
    int COVER_LEVEL_MEDIUM = 32;
    int COVER_LEVEL_HIGH = 64;

    View getView();

    void setCoverVisibility(int visibility);

    /** covers with a higher level lie above those with a lower one */
    int getCoverLevel();
}
