/*
 * Plain data for one share request: title, link, description, image URL or path, site name and
 * URL, and WeChat mini-program fields. ShareManager reads it field by field and may clear imageUrl
 * for SMS. Equality and hashing cover all nine fields, with null equal only to null.
 */
package com.dravenix.base.share;

import java.io.Serializable;

public class ShareMessage implements Serializable {

    /**
     * Fields are public and null by default; ShareManager treats null and empty alike.
     */
    public String title; // 分享的标题
    public String titleUrl; // 分享网址的URL地址
    public String content; // 对分享内容的描述
    public String imageUrl; // 分享的图片URL地址
    public String imagePath;// 分享图片的路径
    public String site; //分享此内容的网站名称
    public String siteUrl;//指定分享网站的URL地址

    public String wxUserName;       // 微信小程序原始ID
    public String wxPath;           //微信小程序页面路径


    /**
     * Compares every field with String.equals, treating two nulls as equal; the order of the
     * checks has no effect on the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShareMessage message = (ShareMessage) o;

        if (title != null ? !title.equals(message.title) : message.title != null) {
            return false;
        }
        if (titleUrl != null ? !titleUrl.equals(message.titleUrl) : message.titleUrl != null) {
            return false;
        }
        if (content != null ? !content.equals(message.content) : message.content != null) {
            return false;
        }
        if (imageUrl != null ? !imageUrl.equals(message.imageUrl) : message.imageUrl != null) {
            return false;
        }
        if (imagePath != null ? !imagePath.equals(message.imagePath) : message.imagePath != null) {
            return false;
        }
        if (wxUserName != null ? !wxUserName.equals(message.wxUserName) : message.wxUserName != null) {
            return false;
        }
        if (wxPath != null ? !wxPath.equals(message.wxPath) : message.wxPath != null) {
            return false;
        }
        if (site != null ? !site.equals(message.site) : message.site != null) {
            return false;
        }
        if (siteUrl != null ? !siteUrl.equals(message.siteUrl) : message.siteUrl != null) {
            return false;
        }

        return true;
    }

    /**
     * Folds the same nine fields with multiplier 31, using 0 for null, so equal messages hash
     * alike. E.g. an all-null message hashes to 0, and one with only wxPath "a" hashes to
     * "a".hashCode(), which is 97.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (titleUrl != null ? titleUrl.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        result = 31 * result + (site != null ? site.hashCode() : 0);
        result = 31 * result + (siteUrl != null ? siteUrl.hashCode() : 0);
        result = 31 * result + (wxUserName != null ? wxUserName.hashCode() : 0);
        result = 31 * result + (wxPath != null ? wxPath.hashCode() : 0);
        return result;
    }
}
