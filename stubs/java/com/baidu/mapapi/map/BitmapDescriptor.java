// Stand-in for the Baidu map SDK (com.baidu.mapapi, renderer not rebuilt): a marker image (a drawable id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
