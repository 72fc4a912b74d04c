/*
 * Callback that PhotoView invokes, with no arguments, once a single tap is confirmed.
 */
package com.dravenix.widgets.photoview;

/**
 * PhotoView的单击回调
 */
public interface CustomClickListener {

    void onEvent();
}
