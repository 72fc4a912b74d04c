/*
 * Lets a caller toggle a refreshing indicator and trigger a refresh.
 */
package com.torlatro.fffccc.film;

public interface RefreshListener {
    void setRefreshing(boolean refreshing);

    void onRefresh();
}
