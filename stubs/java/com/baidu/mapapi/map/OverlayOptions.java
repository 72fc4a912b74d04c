// Stand-in for the Baidu map SDK (com.baidu.mapapi, renderer not rebuilt): base of what can be added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
