/*
 * Describes share channels as fixed instances, each holding a string resource for its name, a
 * drawable for its icon and an integer type. The type constants drive ShareManager's switches,
 * while ShareSdkListener and ShareUtil compare the predefined instances by reference. UNKNOWN
 * holds zero for all three values, so its type equals TYPE_UNKNOWN.
 */
package com.dravenix.base.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public final class SharePlatform {

    /**
     * 分享平台类型定义
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * ShareManager switches on these values; a type reaches the SDK only if ShareManager also maps
     * it to a platform name.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_FRIEND_CIRCLE = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_QQ = 4;
    public static final int TYPE_QZONE = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_COPY = 7;

    /**
     * 微信好友分享
     */
    public static final SharePlatform WECHAT = new SharePlatform(R.string.base_wechat,
            R.drawable.base_share_wechat, TYPE_WECHAT);
    /**
     * 微信朋友圈分享
     */
    public static final SharePlatform FRIEND_CIRCLE = new SharePlatform(R.string.base_friend_circle,
            R.drawable.base_share_friend_circle, TYPE_FRIEND_CIRCLE);
    /**
     * 新浪微博分享
     */
    public static final SharePlatform WEIBO = new SharePlatform(R.string.base_sina,
            R.drawable.base_share_sina, TYPE_WEIBO);
    /**
     * QQ分享
     */
    public static final SharePlatform QQ = new SharePlatform(R.string.base_qq,
            R.drawable.base_share_qq, TYPE_QQ);
    /**
     * QQ空间分享
     */
    public static final SharePlatform QZONE = new SharePlatform(R.string.base_qzone,
            R.drawable.base_share_qzone, TYPE_QZONE);
    /**
     * 短信分享
     */
    public static final SharePlatform SMS = new SharePlatform(R.string.base_sms,
            R.drawable.base_share_sms, TYPE_SMS);

    /**
     * 复制连接分享
     */
    public static final SharePlatform COPY = new SharePlatform(R.string.base_copy_link,
            R.drawable.base_share_copy_link, TYPE_COPY);

    /**
     * 未知分享渠道，不支持分享
     */
    public static final SharePlatform UNKNOWN = new SharePlatform(0, 0, 0);

    /**
     * 分享渠道的名称
     */
    @StringRes
    private final int mPlatformNameId;

    /**
     * 分享渠道的图标
     */
    @DrawableRes
    private final int mPlatformIconId;

    /**
     * 分享渠道的类型
     */
    private final int mPlatformType;

    /**
     * Private, so outside code gets instances only through the constants or createPlatform.
     */
    private SharePlatform(@StringRes int nameId, @DrawableRes int iconId, int type) {
        mPlatformNameId = nameId;
        mPlatformIconId = iconId;
        mPlatformType = type;
    }

    /**
     * Each call makes a new object, so even with a predefined type it never equals WECHAT, COPY or
     * the others under ==, though switches on getType still match it.
     */
    public static SharePlatform createPlatform(int nameId, int iconId, int type) {
        return new SharePlatform(nameId, iconId, type);
    }

    public int getNameId() {
        return mPlatformNameId;
    }

    public int getIconId() {
        return mPlatformIconId;
    }

    public int getType() {
        return mPlatformType;
    }
}
