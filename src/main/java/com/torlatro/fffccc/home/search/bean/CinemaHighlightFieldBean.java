/*
 * Carries the highlighted address and cinema-name fragments of a cinema search hit, and flattens
 * them into an Android Parcel so that a SearchCinemaBean holding one can be parcelled too.
 */
package com.torlatro.fffccc.home.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class CinemaHighlightFieldBean implements Parcelable, ObfuscationMarker {

    public List<String> address;
    public List<String> cinameName;

    /**
     * Reads the two lists in the same order that writeToParcel writes them. Changing one order
     * without the other swaps the fields.
     */
    protected CinemaHighlightFieldBean(Parcel in) {
        address = in.createStringArrayList();
        cinameName = in.createStringArrayList();
    }

    public static final Creator<CinemaHighlightFieldBean> CREATOR = new Creator<CinemaHighlightFieldBean>() {
        @Override
        public CinemaHighlightFieldBean createFromParcel(Parcel in) {
            return new CinemaHighlightFieldBean(in);
        }

        @Override
        public CinemaHighlightFieldBean[] newArray(int size) {
            return new CinemaHighlightFieldBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(address);
        dest.writeStringList(cinameName);
    }
}
