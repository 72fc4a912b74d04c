/*
 * Offers three share entry points on top of ShareImageHelper: image only, mini-program and plain
 * link. They differ only in how the ShareMessage is built.
 */
package com.torlatro.fffccc.share;

import android.content.Context;

import com.torlatro.fffccc.share.bean.ShareBean;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.SharePlatform;

/**
 * 分享图片、链接或微信小程序
 */
public class ShareImageLauncher {

    public static void shareImage(Context context, SharePlatform platform, String image, ShareListener listener) {
        // Delegates unchanged to ShareImageHelper.shareImage.
        ShareImageHelper.shareImage(context, platform, image, listener);
    }

    /**
     * 微信小程序分享：需要 wxUserName 与 wxPath
     */
    public static void shareMiniProgram(Context context, SharePlatform platform, ShareBean bean, ShareListener listener) {
        // Passes true to toMessage, so wxUserName and wxPath from the bean are copied into the
        // message.
        ShareManager.getInstance(context).share(platform, ShareImageHelper.toMessage(bean, true), listener);
    }

    /**
     * 网页链接分享（不带小程序字段）
     */
    public static void shareLink(Context context, SharePlatform platform, ShareBean bean, ShareListener listener) {
        // Passes false, leaving the mini-program fields unset while title, text, url and image are
        // still copied.
        ShareManager.getInstance(context).share(platform, ShareImageHelper.toMessage(bean, false), listener);
    }
}
