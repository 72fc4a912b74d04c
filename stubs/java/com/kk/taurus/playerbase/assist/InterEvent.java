/*
 * Replacement of PlayerBase's InterEvent (com.kk.taurus.playerbase is not served by Maven
 * Central): the receiver event codes by which covers ask the player to act. The event handler of
 * a video view or relation assist turns them into player calls.
 */
package com.kk.taurus.playerbase.assist;

public interface InterEvent {
    int CODE_REQUEST_PAUSE = -66001;
    int CODE_REQUEST_RESUME = -66003;
    /** bundle: EventKey.INT_DATA = position in ms */
    int CODE_REQUEST_SEEK = -66005;
    int CODE_REQUEST_STOP = -66007;
    int CODE_REQUEST_RESET = -66009;
    /** bundle (optional): EventKey.INT_DATA = position in ms */
    int CODE_REQUEST_RETRY = -66011;
    int CODE_REQUEST_REPLAY = -66013;
    /** bundle: EventKey.SERIALIZABLE_DATA = the DataSource */
    int CODE_REQUEST_PLAY_DATA_SOURCE = -66014;
}
