/*
 * Describes a coupon's validity date, name, reminder entries and rule entries, and lets the whole
 * tree pass between Android components as a Parcelable. writeToParcel flattens the two strings
 * first and then both RuleListBean lists. The Parcel constructor rebuilds them in that same order
 * through RuleListBean.CREATOR, so the write and read sequences must stay in step.
 */
package com.torlatro.fffccc.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 优惠券使用规则 响应实体类
 */
public class CouponUseRuleBean implements Parcelable, ObfuscationMarker {

    public String validDate;//有效期
    public String couponName;//优惠券名字
    public List<RuleListBean> remindList;//优惠券提醒 集合
    public List<RuleListBean> ruleList;//优惠券 使用规则 集合

    /**
     * Reads couponName before validDate, matching writeToParcel. Swapping either side would
     * silently exchange the two strings.
     */
    protected CouponUseRuleBean(Parcel in) {
        couponName = in.readString();
        validDate = in.readString();
        remindList = in.createTypedArrayList(RuleListBean.CREATOR);
        ruleList = in.createTypedArrayList(RuleListBean.CREATOR);
    }

    /**
     * Parcelable requires this creator. Android calls it to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<CouponUseRuleBean> CREATOR = new Creator<CouponUseRuleBean>() {
        @Override
        public CouponUseRuleBean createFromParcel(Parcel in) {
            return new CouponUseRuleBean(in);
        }

        @Override
        public CouponUseRuleBean[] newArray(int size) {
            return new CouponUseRuleBean[size];
        }
    };

    /**
     * The no-argument constructor leaves every field null, for callers that fill the fields
     * directly.
     */
    public CouponUseRuleBean() {

    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(couponName);
        parcel.writeString(validDate);
        parcel.writeTypedList(remindList);
        parcel.writeTypedList(ruleList);
    }

    public static class RuleListBean implements Parcelable, ObfuscationMarker {

        public String ruleContent;
        public String ruleName;

        protected RuleListBean(Parcel in) {
            ruleContent = in.readString();
            ruleName = in.readString();
        }

        public RuleListBean() {

        }

        public static final Creator<RuleListBean> CREATOR = new Creator<RuleListBean>() {
            @Override
            public RuleListBean createFromParcel(Parcel in) {
                return new RuleListBean(in);
            }

            @Override
            public RuleListBean[] newArray(int size) {
                return new RuleListBean[size];
            }
        };

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Writes ruleContent and then ruleName, the order the Parcel constructor above reads them
         * in.
         */
        @Override public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(ruleContent);
            parcel.writeString(ruleName);
        }

    }
}
