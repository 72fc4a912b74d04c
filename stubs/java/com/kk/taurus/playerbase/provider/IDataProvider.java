/*
 * Replacement of PlayerBase's IDataProvider (com.kk.taurus.playerbase is not served by Maven
 * Central): turns the DataSource a caller gives into the one the player plays (e.g. an id into a
 * URL) and reports start, success and error to the player.
 */
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

public interface IDataProvider {

    /** success code whose bundle holds the playable DataSource under EventKey.SERIALIZABLE_DATA */
    int PROVIDER_CODE_SUCCESS_MEDIA_DATA = -77001;

    void setOnProviderListener(OnProviderListener onProviderListener);

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();

    interface OnProviderListener {
        void onProviderDataStart();

        /**
         * code PROVIDER_CODE_SUCCESS_MEDIA_DATA carries the playable source; any other code is
         * extra data that the player hands on as a player event with that code
         */
        void onProviderDataSuccess(int code, Bundle bundle);

        void onProviderError(int code, Bundle bundle);
    }
}
