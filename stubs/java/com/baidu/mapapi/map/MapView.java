// Stand-in for the Baidu map SDK (com.baidu.mapapi, renderer not rebuilt): a plain view with no map tiles; it
// shows the icon of a marker added to its BaiduMap in its centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private ImageView marker;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showMarker(int resourceId) {
        if (marker == null) {
            marker = new ImageView(getContext());
            addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        marker.setImageResource(resourceId);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here; Baidu's MapView frees its map resources in onDestroy.
     */
    public void onDestroy() {
    }
}
