/*
 * Describes one cinema search hit that can be passed between Android components as a Parcel.
 * Besides the server fields, it carries the device location in localLatLng. getDistance combines
 * that location with the server coordinates to give the value CinemaSorter orders cinemas by.
 */
package com.torlatro.fffccc.home.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class SearchCinemaBean implements Parcelable, ObfuscationMarker {

    public int cinemaId;
    public String address;
    public double baiduLatitude;
    public double baiduLongitude;
    public String cinameName;
    public int hasFavourite;
    public String limitPrice;
    public CinemaHighlightFieldBean highlightField;
    public List<String> featureFacNames;
    public LatLng localLatLng;
    public double distance;

    /**
     * Field order here must match writeToParcel exactly, because a Parcel is read back by
     * position. The nested highlightField and localLatLng are read with their own class loaders.
     */
    protected SearchCinemaBean(Parcel in) {
        cinemaId = in.readInt();
        address = in.readString();
        baiduLatitude = in.readDouble();
        baiduLongitude = in.readDouble();
        cinameName = in.readString();
        hasFavourite = in.readInt();
        limitPrice = in.readString();
        highlightField = in.readParcelable(CinemaHighlightFieldBean.class.getClassLoader());
        featureFacNames = in.createStringArrayList();
        localLatLng = in.readParcelable(LatLng.class.getClassLoader());
        distance = in.readDouble();
    }

    public static final Creator<SearchCinemaBean> CREATOR = new Creator<SearchCinemaBean>() {
        @Override
        public SearchCinemaBean createFromParcel(Parcel in) {
            return new SearchCinemaBean(in);
        }

        @Override
        public SearchCinemaBean[] newArray(int size) {
            return new SearchCinemaBean[size];
        }
    };

    /**
     * A latitude or longitude of exactly 0 counts as missing, so a cinema at (0, 120.1) is treated
     * as invalid.
     */
    public boolean invalidServerLocation() {
        return baiduLatitude == 0 || baiduLongitude == 0;
    }

    /**
     * Returns Integer.MAX_VALUE for a missing server location, so such cinemas sort after every
     * located one. Otherwise Baidu's DistanceUtil gives the metres between localLatLng and the
     * cinema, divided by 1000 to kilometres: 2500 m gives 2.5. The result is recomputed on every
     * call and does not read the distance field.
     */
    public double getDistance() {
        if (invalidServerLocation()) {
            return Integer.MAX_VALUE;
        } else {
            LatLng serverLatLng = new LatLng(baiduLatitude, baiduLongitude);
            return DistanceUtil.getDistance(localLatLng, serverLatLng) / 1000;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cinemaId);
        dest.writeString(address);
        dest.writeDouble(baiduLatitude);
        dest.writeDouble(baiduLongitude);
        dest.writeString(cinameName);
        dest.writeInt(hasFavourite);
        dest.writeString(limitPrice);
        dest.writeParcelable(highlightField, flags);
        dest.writeStringList(featureFacNames);
        dest.writeParcelable(localLatLng, flags);
        dest.writeDouble(distance);
    }
}
