/*
 * Describes one image of an article: its URL, and whether it belongs to a video, which
 * ArticleBean.isShowPlayIcon checks before showing a play icon. It is parceled as a string
 * followed by a byte, and the Parcel constructor reads them back in that same order.
 */
package com.torlatro.fffccc.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;

public class ArticleImageBean implements Parcelable, ObfuscationMarker {
    public String imgUrl;
    public boolean hasVideo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeByte((byte) (this.hasVideo ? 1 : 0));
    }

    /**
     * Keeps a public no-argument constructor available alongside the protected Parcel one.
     */
    public ArticleImageBean() {

    }

    protected ArticleImageBean(Parcel in) {
        this.imgUrl = in.readString();
        this.hasVideo = in.readByte() != 0;
    }

    public static final Creator<ArticleImageBean> CREATOR = new Creator<ArticleImageBean>() {
        @Override
        public ArticleImageBean createFromParcel(Parcel source) {
            return new ArticleImageBean(source);
        }

        @Override
        public ArticleImageBean[] newArray(int size) {
            return new ArticleImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
