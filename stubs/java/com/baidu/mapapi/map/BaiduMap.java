// Stand-in for the Baidu map SDK (com.baidu.mapapi, renderer not rebuilt): keeps the map status and overlays;
// the MapView shows a marker's icon, no map tiles.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        if (options instanceof MarkerOptions && ((MarkerOptions) options).icon != null) {
            mapView.showMarker(((MarkerOptions) options).icon.resourceId);
        }
    }
}
