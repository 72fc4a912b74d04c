// Stand-in for the Baidu location SDK (com.baidu.location, device service not rebuilt): request options, kept
// as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean needPoiList;
    private boolean needDeviceDirect;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Stored but never read: the stub client reports one result per start(), while the Baidu SDK
     * repeats locating every scanSpan milliseconds when the span is at least 1000.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isNeedPoiList() {
        return needPoiList;
    }
}
