/*
 * Holds a single title string and can travel through a Parcel, writing and reading that one
 * string.
 */
package com.torlatro.fffccc.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

/**
 * 影院排片页的推荐语. Parcelled inside ShowtimeFilmBean.
 */
public class RecommendBean extends MBaseBean implements Parcelable, ObfuscationMarker {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RecommendBean() {
    }

    /**
     * Reads exactly the one string writeToParcel writes; any field added later must be written and
     * read in the same order.
     */
    protected RecommendBean(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel source) {
            return new RecommendBean(source);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };
}
