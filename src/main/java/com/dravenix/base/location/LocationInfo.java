/*
 * Holds one fix plus city fields, and is copied by clone so that each callback gets its own
 * object.
 */
package com.dravenix.base.location;

/**
 * 定位结果：经纬度、定位到的城市（locationCity*）和当前选择的城市（city*）
 */
public class LocationInfo implements Cloneable {

    private String cityId;
    private String cityName;
    private String locationCityId;
    private String locationCityName;
    private double latitude;
    private double longitude;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLocationCityId() {
        return locationCityId;
    }

    public void setLocationCityId(String locationCityId) {
        this.locationCityId = locationCityId;
    }

    public String getLocationCityName() {
        return locationCityName;
    }

    public void setLocationCityName(String locationCityName) {
        this.locationCityName = locationCityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * 是否没有有效经纬度（未定位或定位失败时经纬度都为0）
     */
    public boolean hasNoPosition() {
        // Example: latitude 0.0000005 and longitude 0 count as no position; both must lie within
        // 1e-6 of zero, so latitude 0 with longitude 116.4 is a position.
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }

    @Override
    public LocationInfo clone() {
        try {
            // A field-by-field copy; the fields are Strings and doubles, so changing a copy
            // through its setters leaves the original untouched.
            return (LocationInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable; it is rethrown unchecked so
            // clone needs no throws clause.
            throw new AssertionError(e);
        }
    }
}
