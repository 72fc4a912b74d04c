/*
 * Single-method callback that receives a filter adapter type and an int value.
 */
package com.torlatro.fffccc.cinema.widget;

public interface CinemaFilterListener {
    void onFilterSelected(CinemaFilterAdapterType adapterId, int data);
}
