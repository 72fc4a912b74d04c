/*
 * Holds one cinema's details (name, address, feature tags, phone, notices and map positions) and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same ten fields in the same sequence. The nested Position list is flattened and
 * rebuilt through Position's own CREATOR, and Position stores its two coordinates and its int type
 * the same way.
 */
package com.torlatro.fffccc.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class CinemaInfoBean extends MBaseBean implements Parcelable, ObfuscationMarker {
    /**
     * The collect codes are 0 and 1 and the map-type codes are 1 and 2, so the two sets overlap at
     * 1; a stored int only has meaning when it is compared against the right pair.
     */
    public static final int UN_COLLECT_CINEMA = 0;
    public static final int ALREADY_COLLECT_CINEMA = 1;
    public static final int MAP_TYPE_TENCENT = 1;
    public static final int MAP_TYPE_BAIDU = 2;

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel, and
     * newArray lets the framework allocate typed arrays.
     */
    public static final Creator<CinemaInfoBean> CREATOR = new Creator<CinemaInfoBean>() {
        @Override
        public CinemaInfoBean createFromParcel(Parcel source) {
            return new CinemaInfoBean(source);
        }

        @Override
        public CinemaInfoBean[] newArray(int size) {
            return new CinemaInfoBean[size];
        }
    };
    /**
     * Declared first but written seventh in writeToParcel; field declaration order has no effect
     * on the parcel layout, and only the write and read sequence matters.
     */
    private List<Position> positions;
    private int storeId;
    private String cinameName;
    private String address;
    private List<String> feature;
    private int haveBeen;
    private String licenseUrl;
    private String cinemaNotice;
    private String discountInfo;
    private String phoneStr;

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    public String getCinemaNotice() {
        return cinemaNotice;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public int getHaveBeen() {
        return haveBeen;
    }

    public void setHaveBeen(int haveBeen) {
        this.haveBeen = haveBeen;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getCinameName() {
        return cinameName;
    }

    public void setCinameName(String cinameName) {
        this.cinameName = cinameName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getFeature() {
        return feature;
    }

    public void setFeature(List<String> feature) {
        this.feature = feature;
    }

    public String getPhoneStr() {
        return phoneStr;
    }

    public void setPhoneStr(String phoneStr) {
        this.phoneStr = phoneStr;
    }

    public CinemaInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the parcel format; a field added or moved here must be read at
        // exactly the same place in the constructor below, or every later read shifts and picks up
        // the wrong value.
        dest.writeInt(this.storeId);
        dest.writeString(this.cinameName);
        dest.writeString(this.address);
        // A null feature list is written as a -1 length marker, which createStringArrayList turns
        // back into null rather than an empty list.
        dest.writeStringList(this.feature);
        dest.writeInt(this.haveBeen);
        dest.writeString(this.licenseUrl);
        // Each Position is flattened by its own writeToParcel, and a null list round-trips as
        // null, as feature does.
        dest.writeTypedList(this.positions);
        dest.writeString(this.cinemaNotice);
        dest.writeString(this.discountInfo);
        dest.writeString(this.phoneStr);
    }

    /**
     * Only CREATOR calls this, and it assumes the parcel was produced by writeToParcel above.
     */
    protected CinemaInfoBean(Parcel in) {
        this.storeId = in.readInt();
        this.cinameName = in.readString();
        this.address = in.readString();
        this.feature = in.createStringArrayList();
        this.haveBeen = in.readInt();
        this.licenseUrl = in.readString();
        this.positions = in.createTypedArrayList(Position.CREATOR);
        this.cinemaNotice = in.readString();
        this.discountInfo = in.readString();
        this.phoneStr = in.readString();
    }

    public static class Position extends MBaseBean implements Parcelable, ObfuscationMarker {
        public static final Creator<Position> CREATOR = new Creator<Position>() {
            @Override
            public Position createFromParcel(Parcel source) {
                return new Position(source);
            }

            @Override
            public Position[] newArray(int size) {
                return new Position[size];
            }
        };
        private double lat;
        private double lon;
        private int type;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Position() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lon);
            dest.writeInt(this.type);
        }

        /**
         * The read order must be lat, lon, type; because both coordinates are doubles, swapping
         * the two reads would silently swap latitude and longitude instead of failing.
         */
        protected Position(Parcel in) {
            this.lat = in.readDouble();
            this.lon = in.readDouble();
            this.type = in.readInt();
        }
    }
}
