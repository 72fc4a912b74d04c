/*
 * Replacement of PlayerBase's PlayerStateGetter (com.kk.taurus.playerbase is not served by Maven
 * Central): lets receivers read the player's state.
 */
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {

    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}
