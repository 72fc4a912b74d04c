/*
 * Carries a response with a business code and message plus two lists, coupons and activities, and
 * lets the whole object cross Android Parcels. The outer writeToParcel writes the two scalars and
 * then hands each list to writeTypedList, which calls each element's own writeToParcel. The
 * protected Parcel constructor reads the same fields back in the same order and uses each nested
 * class's CREATOR to rebuild the list items. In each of the three classes the reader's field order
 * must match the writer's exactly, because a Parcel carries no field names.
 */
package com.torlatro.fffccc.ticket.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.bean.MSyncBaseBean;

import java.util.List;

/**
 * 活动后台、赠券
 *
 */
public class ActivityCouponListBean extends MSyncBaseBean implements Parcelable, ObfuscationMarker {
    public int bizCode;
    public String bizMsg;
    public List<CouponBean> couponList;
    public List<ActivityBean> activityList;

    /**
     * Returns 0 because none of the written fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bizCode);
        dest.writeString(this.bizMsg);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null, so null survives the round trip.
        dest.writeTypedList(this.couponList);
        dest.writeTypedList(this.activityList);
    }

    public ActivityCouponListBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and CREATOR calls it to rebuild the
     * object.
     */
    protected ActivityCouponListBean(Parcel in) {
        this.bizCode = in.readInt();
        this.bizMsg = in.readString();
        // createTypedArrayList calls CouponBean.CREATOR once per element to rebuild the list.
        this.couponList = in.createTypedArrayList(CouponBean.CREATOR);
        this.activityList = in.createTypedArrayList(ActivityBean.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ActivityCouponListBean> CREATOR = new Creator<ActivityCouponListBean>() {
        @Override
        public ActivityCouponListBean createFromParcel(Parcel source) {
            return new ActivityCouponListBean(source);
        }

        @Override
        public ActivityCouponListBean[] newArray(int size) {
            return new ActivityCouponListBean[size];
        }
    };

    /**
     * Holds one coupon that can be chosen, with a checked flag for selection state. It is
     * Parcelable on its own so that the outer list can carry it.
     */
    public static class CouponBean extends MBaseBean implements Parcelable, ObfuscationMarker {
        public String couponName;
        public String couponDesc;
        public String realValue;
        public String inDate;
        public String couponNumber;
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.couponName);
            dest.writeString(this.couponDesc);
            dest.writeString(this.realValue);
            dest.writeString(this.inDate);
            dest.writeString(this.couponNumber);
            // A Parcel here stores the boolean as an int: true becomes 1 and false becomes 0. The
            // reader treats only 1 as true.
            dest.writeInt(this.checked ? 1 : 0);
        }

        public CouponBean() {
        }

        protected CouponBean(Parcel in) {
            this.couponName = in.readString();
            this.couponDesc = in.readString();
            this.realValue = in.readString();
            this.inDate = in.readString();
            this.couponNumber = in.readString();
            // Any value other than 1, including a stray 0 from a misaligned read, becomes false.
            this.checked = in.readInt() == 1;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }

    /**
     * Holds one activity offer with a long id and a checked flag, and it is parcelled the same way
     * as CouponBean.
     */
    public static class ActivityBean extends MBaseBean implements Parcelable, ObfuscationMarker {
        public long activityId;
        public String activityName;
        public String activityDesc;
        public String realValue;
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.activityId);
            dest.writeString(this.activityName);
            dest.writeString(this.activityDesc);
            dest.writeString(this.realValue);
            dest.writeInt(this.checked ? 1 : 0);
        }

        public ActivityBean() {
        }

        protected ActivityBean(Parcel in) {
            this.activityId = in.readLong();
            this.activityName = in.readString();
            this.activityDesc = in.readString();
            this.realValue = in.readString();
            this.checked = in.readInt() == 1;
        }

        public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
            @Override
            public ActivityBean createFromParcel(Parcel source) {
                return new ActivityBean(source);
            }

            @Override
            public ActivityBean[] newArray(int size) {
                return new ActivityBean[size];
            }
        };
    }
}
