/*
 * Holds a recommendation phrase with its title, an int type whose defined values are TYPE_NO_PARAM
 * and TYPE_HAS_PARAM, and a parameter count. The public constructor sets only text and title, and
 * type and paramCount come through setters. As a Parcelable it writes text, title and type in that
 * order, and the Parcel constructor reads them back in the same order.
 */
package com.torlatro.fffccc.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 推荐语
 */
public class RandomBean implements Parcelable,ObfuscationMarker {

    public static final int TYPE_NO_PARAM = 0;//推荐语不包含参数
    public static final int TYPE_HAS_PARAM = 1;//推荐语包含参数

    private String  text;//随机推荐语
    private String  title; //推荐语标题
    private int type;//推荐语模式

    public int getParamCount() {
        return paramCount;
    }

    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    private int paramCount;//推荐语参数个数

    /**
     * type starts at 0, which equals TYPE_NO_PARAM, until setType is called.
     */
    public RandomBean(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected RandomBean(Parcel in) {
        text = in.readString();
        title = in.readString();
        type = in.readInt();
    }

    public static final Creator<RandomBean> CREATOR = new Creator<RandomBean>() {
        @Override
        public RandomBean createFromParcel(Parcel in) {
            return new RandomBean(in);
        }

        @Override
        public RandomBean[] newArray(int size) {
            return new RandomBean[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The field order here must mirror the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
        parcel.writeString(title);
        parcel.writeInt(type);
    }

    public String getText() {
        return text;
    }


    public String getTitle() {
        return title;
    }


}
