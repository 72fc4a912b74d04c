/*
 * Holds one feed entry (an article, a video or an ad) that is filled from JSON and passed between
 * Android components as a Parcelable. The image list is read from the "imagesList" key. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so any new field must
 * sit at the same position in both methods. getImgUrl and isShowPlayIcon guard image lookups by
 * index. showTop and hasRead are display flags that default to false, have setters and are
 * parceled last.
 */
package com.torlatro.fffccc.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class ArticleBean implements Parcelable, ObfuscationMarker {

    /**
     * These three constants are the values expected in contentType.
     */
    public static final int CONTENT_TYPE_ARTICLES = 1;//文章
    public static final int CONTENT_TYPE_VIDEO = 2;//视频
    public static final int CONTENT_TYPE_AD = 3;//广告

    public String articleId;
    public String title;
    public String appRecommendTag;//推荐标签
    public int styleType;
    @SerializedName("imagesList")
    public List<ArticleImageBean> images;
    public int contentType;
    public String author;
    public long publishTime;
    public String publishTimeShow;
    public String channelName;
    public long seenCount;
    public String seenCountShow;
    public boolean showTop = false;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null instead of throwing when the list is null or empty, or the index falls outside
     * 0 to size-1. For example, with two images, position 2 gives null.
     */
    public String getImgUrl(int position) {
        if (images != null && !images.isEmpty() && position >= 0 && position < images.size()) {
            return images.get(position).imgUrl;
        }
        return null;
    }

    public boolean isShowPlayIcon(int position) {
        // Short-circuit evaluation means images.get runs only for an in-range index, so a missing
        // image or a bad position simply means no play icon.
        return images != null && !images.isEmpty() && position >= 0 && position < images.size() && images.get(position).hasVideo;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    /**
     * Written after showTop as the final byte of the parcel.
     */
    public boolean hasRead = false;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSeenCountShow(String seenCountShow) {
        this.seenCountShow = seenCountShow;
    }

    public long getSeenCount() {
        return seenCount;
    }

    public void setSeenCount(long seenCount) {
        this.seenCount = seenCount;
    }

    /**
     * Reads values back in writeToParcel's order. Each boolean is restored from one byte, where
     * any nonzero value means true.
     */
    protected ArticleBean(Parcel in) {
        articleId = in.readString();
        title = in.readString();
        appRecommendTag = in.readString();
        styleType = in.readInt();
        // Pairs with writeTypedList in writeToParcel, so a null list written there comes back as
        // null.
        images = in.createTypedArrayList(ArticleImageBean.CREATOR);
        contentType = in.readInt();
        author = in.readString();
        publishTime = in.readLong();
        publishTimeShow = in.readString();
        channelName = in.readString();
        seenCount = in.readLong();
        seenCountShow = in.readString();
        showTop = in.readByte() != 0;
        hasRead = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(appRecommendTag);
        dest.writeInt(styleType);
        dest.writeTypedList(images);
        dest.writeInt(contentType);
        dest.writeString(author);
        dest.writeLong(publishTime);
        dest.writeString(publishTimeShow);
        dest.writeString(channelName);
        dest.writeLong(seenCount);
        dest.writeString(seenCountShow);
        dest.writeByte((byte) (showTop ? 1 : 0));
        dest.writeByte((byte) (hasRead ? 1 : 0));
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel in) {
            return new ArticleBean(in);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };
}
