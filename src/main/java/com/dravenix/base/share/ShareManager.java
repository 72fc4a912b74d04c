/*
 * Sends a ShareMessage to the ShareSDK platform matching a SharePlatform and reports the outcome
 * through a ShareListener. For the WeChat, Weibo and QQ types, share first checks that the client
 * is installed and reports a failure at once if not. Copy and unknown types are answered directly
 * without the SDK. Other types have their name mapped to an SDK platform, get ShareParams built
 * from the message and are shared, with one reused ShareSdkListener relaying the SDK's callback.
 * MobSDK is initialised once, when the singleton is first built.
 */
package com.dravenix.base.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.dravenix.base.utils.AppUtils;

public class ShareManager {

    private static ShareManager mInstance;

    /**
     * Application context only, since the singleton keeps it for the life of the process.
     */
    private Context mContext;
    private ShareSdkListener mListener;

    /**
     * Only the first caller's context is used, reduced to its application context; later context
     * arguments are ignored.
     */
    public static ShareManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ShareManager.class) {
                if (mInstance == null) {
                    mInstance = new ShareManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private ShareManager(Context context) {
        mContext = context;
        mListener = new ShareSdkListener();
        MobSDK.init(mContext);
    }

    public void share(SharePlatform platform, ShareMessage message, @NonNull ShareListener listener) {
        // Empty for COPY, UNKNOWN and any type without a mapped SDK name.
        String sdkPlatform = getSharePlatformName(platform);
        switch (platform.getType()) {
            case SharePlatform.TYPE_WECHAT:
            case SharePlatform.TYPE_FRIEND_CIRCLE:
                if (!AppUtils.isWeChatInstalled(mContext)) {
                    // Moments failures are also reported with SharePlatform.WECHAT, since both
                    // types share this case.
                    listener.onShareResult(SharePlatform.WECHAT, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_FAIL, mContext.getString(R.string.tx_no_wechat_installed)));
                    return;
                }
                break;
            case SharePlatform.TYPE_WEIBO:
                if (!AppUtils.isWeiboInstalled(mContext)) {
                    listener.onShareResult(SharePlatform.WEIBO, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_FAIL, mContext.getString(R.string.tx_no_weibo_installed)));
                    return;
                }
                break;
            case SharePlatform.TYPE_QQ:
                if (!AppUtils.isQQINstalled(mContext)) {
                    listener.onShareResult(SharePlatform.QQ, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_FAIL, mContext.getString(R.string.tx_no_qq_installed)));
                    return;
                }
                break;
            case SharePlatform.TYPE_SMS:
                // Clears imageUrl on the caller's own message object, so only a non-empty
                // imagePath can add an image to an SMS.
                message.imageUrl = null;
                break;
            case SharePlatform.TYPE_COPY:
                copyShareUrl(message, listener);
                return;
            case SharePlatform.TYPE_UNKNOWN:
                unknownShare(message, listener);
                return;
            // QZone, and types from createPlatform with other values, land here without an install
            // check.
            default:
                break;
        }
        shareByPlatform(sdkPlatform, message, listener);
    }

    private void unknownShare(ShareMessage message, ShareListener listener) {
        // Reports success with an empty message, though nothing is shared.
        listener.onShareResult(SharePlatform.UNKNOWN, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_SUCCESS, ""));
    }

    private String getSharePlatformName(SharePlatform platform) {
        String sdkPlatform = "";
        switch (platform.getType()) {
            case SharePlatform.TYPE_WECHAT:
                sdkPlatform = Wechat.NAME;
                break;
            case SharePlatform.TYPE_FRIEND_CIRCLE:
                sdkPlatform = WechatMoments.NAME;
                break;
            case SharePlatform.TYPE_WEIBO:
                sdkPlatform = SinaWeibo.NAME;
                break;
            case SharePlatform.TYPE_QQ:
                sdkPlatform = QQ.NAME;
                break;
            case SharePlatform.TYPE_QZONE:
                sdkPlatform = QZone.NAME;
                break;
            case SharePlatform.TYPE_SMS:
                sdkPlatform = ShortMessage.NAME;
                break;
            default:
                break;

        }
        return sdkPlatform;
    }


    private void shareByPlatform(String platformName, ShareMessage message, ShareListener listener) {
        // An empty name returns without any listener call, so such a request gets no result.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }

        Platform.ShareParams shareParams = new Platform.ShareParams();
        setShareData(platformName, shareParams, message);
        Platform platform = ShareSDK.getPlatform(platformName);
        // A null platform likewise produces no callback.
        if (platform != null) {
            // The single ShareSdkListener is repointed here, replacing any earlier share's
            // listener, so the SDK's next callback goes to this caller.
            mListener.setListener(listener);
            platform.setPlatformActionListener(mListener);
            platform.share(shareParams);
        }
    }


    /**
     * Puts titleUrl on the clipboard and always reports COPY success; the SDK is never involved.
     */
    private void copyShareUrl(ShareMessage message, ShareListener listener) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(message.titleUrl);
        listener.onShareResult(SharePlatform.COPY, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_SUCCESS, ""));
    }

    /**
     * Only non-empty message fields are set; empty ones are left unset.
     */
    private void setShareData(String platformName, Platform.ShareParams shareParams, ShareMessage message) {
        if(!TextUtils.isEmpty(message.title)){
            shareParams.setTitle(message.title);
        }
        if(!TextUtils.isEmpty(message.titleUrl)){
            shareParams.setTitleUrl(message.titleUrl);
        }
        if(!TextUtils.isEmpty(message.site)){
            shareParams.setSite(message.site);
        }
        if(!TextUtils.isEmpty(message.siteUrl)){
            shareParams.setSiteUrl(message.siteUrl);
        }

        //设置短信或者微博内容分享
        if (platformName.equals(ShortMessage.NAME)) {
            // SMS text is the content followed by the URL with no separator, e.g. content "Hi "
            // and titleUrl "U" give "Hi U". A missing part adds nothing.
            shareParams.setText((TextUtils.isEmpty(message.content) ? "" : message.content)
                    + (TextUtils.isEmpty(message.titleUrl) ? "" : message.titleUrl));
        } else if(platformName.equals(SinaWeibo.NAME)){
            // With content set, the text is the title and a space (when there is a title), content
            // and then the URL with no separator, e.g. title "T", content "C", titleUrl "U" gives
            // "T CU".
            if(!TextUtils.isEmpty(message.content)){
                shareParams.setText((TextUtils.isEmpty(message.title) ? "" : message.title + " ")
                        + message.content + (TextUtils.isEmpty(message.titleUrl) ? "" : message.titleUrl));
            }else{
                // Without content, title and URL are joined directly, e.g. "T" and "U" give "TU".
                // If both are empty, no text is set.
                StringBuilder sb = new StringBuilder();
                if(!TextUtils.isEmpty(message.title)){
                    sb.append(message.title);
                }
                if(!TextUtils.isEmpty(message.titleUrl)){
                    sb.append(message.titleUrl);
                }
                String shareContent = sb.toString();
                if(!TextUtils.isEmpty(shareContent)){
                    shareParams.setText(shareContent);
                }
            }
        }else{
            // Other platforms take content as the text and titleUrl as the link URL.
            if(!TextUtils.isEmpty(message.content)){
                shareParams.setText(message.content);
            }
            if(!TextUtils.isEmpty(message.titleUrl)){
                shareParams.setUrl(message.titleUrl);
            }
        }



        // imagePath takes precedence; imageUrl is used only when no path is given.
        if (!TextUtils.isEmpty(message.imagePath)) {
            shareParams.setImagePath(message.imagePath);
        }
        else if (!TextUtils.isEmpty(message.imageUrl)) {
            shareParams.setImageUrl(message.imageUrl);
        }

        // A link makes this a webpage share; without one it is an image share.
        if (!TextUtils.isEmpty(message.titleUrl)){
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }
        // 分享小程序支持
        if (!TextUtils.isEmpty(message.wxUserName) && !TextUtils.isEmpty(message.wxPath)) {
            shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
            shareParams.setImagePath(message.imagePath);
            shareParams.setWxUserName(message.wxUserName);
            shareParams.setWxPath(message.wxPath);
        }
    }
}
