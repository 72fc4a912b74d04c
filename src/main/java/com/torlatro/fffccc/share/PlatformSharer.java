/*
 * Sends a share request to a ShareSDK platform, or handles copy and unknown targets locally. share
 * first checks the platform type: WeChat, Weibo and QQ need their app installed, and a missing app
 * is reported straight to the listener. Copy puts the link on the clipboard, and unknown reports
 * code 0 with an empty message. For other types, doShare turns the type into a ShareSDK platform
 * name, builds ShareParams from the ShareMessage in fillShareParams, and starts the share. One
 * process-wide instance holds a single ShareSdkListener for all shares, and MobSDK is initialised
 * when that instance is first built.
 */
package com.torlatro.fffccc.share;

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

import com.torlatro.fffccc.R;
import com.mob.MobSDK;
import com.dravenix.base.share.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.ShareSdkListener;
import com.dravenix.base.utils.AppUtils;

public class PlatformSharer {

  private static PlatformSharer instance;

  private ShareSdkListener shareSdkListener;
  /**
   * Holds the application context, so the singleton never keeps an Activity alive.
   */
  private Context context;

  private PlatformSharer(Context ctx) {
    this.context = ctx;
    this.shareSdkListener = new ShareSdkListener();

    MobSDK.init(ctx);


  }

  public static PlatformSharer getInstance(Context ctx) {
    if (instance == null) {
      synchronized (ShareManager.class) {
        if (instance == null) {
          // Once the instance exists, later calls ignore their ctx argument and return the first
          // instance.
          instance = new PlatformSharer(ctx.getApplicationContext());
        }
      }
    }

    return instance;
  }

  public void share(SharePlatform platform, final ShareMessage message, @NonNull ShareListener listener) {
    // Empty for COPY, UNKNOWN and any type without a case in getPlatformName; doShare then returns
    // without sharing or calling the listener.
    String platformName = getPlatformName(platform);

    switch (platform.getType()) {
      case SharePlatform.TYPE_UNKNOWN:  // 未知平台
        shareUnknown(message, listener);
        return;

      case SharePlatform.TYPE_WECHAT:  // 微信好友
      case SharePlatform.TYPE_FRIEND_CIRCLE:  // 朋友圈
        if (!AppUtils.isWeChatInstalled(context)) {
          // Both WeChat targets report SharePlatform.WECHAT here, even a moments share. The same
          // error code is used for every missing-app case; only the message and platform differ.
          listener.onShareResult(SharePlatform.WECHAT, MErrorModel.errorWithCode(1012020002L, context.getString(R.string.tx_no_wechat_installed)));
          return;
        }
        break;

      case SharePlatform.TYPE_WEIBO:  // 微博
        if (!AppUtils.isWeiboInstalled(context)) {
          listener.onShareResult(SharePlatform.WEIBO, MErrorModel.errorWithCode(1012020002L, context.getString(R.string.tx_no_weibo_installed)));
          return;
        }
        break;

      case SharePlatform.TYPE_QQ:  // QQ
        if (!AppUtils.isQQINstalled(context)) {
          listener.onShareResult(SharePlatform.QQ, MErrorModel.errorWithCode(1012020002L, context.getString(R.string.tx_no_qq_installed)));
          return;
        }
        break;

      case SharePlatform.TYPE_COPY:  // 复制链接
        copyToClipboard(message,listener);
        return;

      case SharePlatform.TYPE_SMS:  // 短信
        // This writes to the caller's message object, so the SMS share carries no remote image and
        // the caller sees imageUrl as null afterwards.
        message.imageUrl = null;
        break;

      default:
        break;
    }


    doShare(platformName, message, listener);
  }

  private void shareUnknown(ShareMessage message, ShareListener listener) {
    listener.onShareResult(SharePlatform.UNKNOWN, MErrorModel.errorWithCode(0, ""));
  }

  private String getPlatformName(SharePlatform platform) {
    String platformName = "";
    switch (platform.getType()) {
      case SharePlatform.TYPE_WECHAT:
        platformName = Wechat.NAME;
        break;
      case SharePlatform.TYPE_FRIEND_CIRCLE:
        platformName = WechatMoments.NAME;
        break;
      case SharePlatform.TYPE_WEIBO:
        platformName = SinaWeibo.NAME;
        break;
      case SharePlatform.TYPE_QQ:
        platformName = QQ.NAME;
        break;
      case SharePlatform.TYPE_QZONE:
        platformName = QZone.NAME;
        break;
      case SharePlatform.TYPE_SMS:
        platformName = ShortMessage.NAME;
        break;
    }

    return platformName;
  }

  private void doShare(String platformName, ShareMessage message, ShareListener listener) {
    if (TextUtils.isEmpty(platformName)) {
      return;
    }

    Platform.ShareParams sp = new Platform.ShareParams();
    fillShareParams(platformName, sp, message);

    // If ShareSDK returns no platform for the name, nothing is shared and the listener is never
    // called.
    Platform platform = ShareSDK.getPlatform(platformName);
    if (platform != null) {
      // Each share hands its own listener to the single shared ShareSdkListener before the
      // platform is told to report through it.
      shareSdkListener.setListener(listener);
      platform.setPlatformActionListener(this.shareSdkListener);
      platform.share(sp);
    }
  }

  private void copyToClipboard(final ShareMessage message, @NonNull final ShareListener listener){
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // Only titleUrl is copied, not the title or content. The listener then always gets code 0.
    clipboard.setText(message.titleUrl);

    listener.onShareResult(SharePlatform.COPY, MErrorModel.errorWithCode(0, ""));
  }

  /**
   * Copies each non-empty text field, then builds the body text per platform. SMS gets content
   * followed directly by titleUrl. Weibo gets title, a space, content and titleUrl when content
   * exists. Other platforms get content as text and titleUrl as a separate url. Example: Weibo
   * with title "A", content "B" and titleUrl "u" gets the text "A Bu".
   */
  private void fillShareParams(String platformName, Platform.ShareParams sp, final ShareMessage message) {


    if (!TextUtils.isEmpty(message.title)) {
      sp.setTitle(message.title);
    }

    if (!TextUtils.isEmpty(message.titleUrl)) {
      sp.setTitleUrl(message.titleUrl);
    }

    if (!TextUtils.isEmpty(message.site)) {
      sp.setSite(message.site);
    }

    if (!TextUtils.isEmpty(message.siteUrl)) {
      sp.setSiteUrl(message.siteUrl);
    }

    if (platformName.equals(ShortMessage.NAME)) {
      sp.setText((message.content == null ? "" : message.content) + (message.titleUrl == null ? "" : message.titleUrl));
    } else if (platformName.equals(SinaWeibo.NAME)) {
      if (!TextUtils.isEmpty(message.content)) {
        sp.setText((message.title == null ? "" : message.title) + " " + message.content + (message.titleUrl == null ? "" : message.titleUrl));
      } else {
        // Without content, Weibo gets title and titleUrl joined with no separator. Text stays
        // unset when both are empty.
        StringBuilder sbBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(message.title)) {
          sbBuilder.append(message.title);
        }

        if (!TextUtils.isEmpty(message.titleUrl)) {
          sbBuilder.append(message.titleUrl);
        }

        String content = sbBuilder.toString();
        if (!TextUtils.isEmpty(content)) {
          sp.setText(content);
        }
      }
    } else {
      if (!TextUtils.isEmpty(message.content)) {
        sp.setText(message.content);
      }

      if (!TextUtils.isEmpty(message.titleUrl)) {
        sp.setUrl(message.titleUrl);
      }
    }

    // A local image path takes priority over a remote imageUrl, and only one of the two is set.
    if (!TextUtils.isEmpty(message.imagePath)) {
      sp.setImagePath(message.imagePath);
    } else {
      if (!TextUtils.isEmpty(message.imageUrl)) {
        sp.setImageUrl(message.imageUrl);
      }
    }

    // 有链接时分享网页，否则分享图片
    if (!TextUtils.isEmpty(message.titleUrl)) {
      sp.setShareType(4);
    } else {
      sp.setShareType(2);
    }

    // 小程序分享
    if (!TextUtils.isEmpty(message.wxUserName) && !TextUtils.isEmpty(message.wxPath)) {
      // Set only when both wxUserName and wxPath are non-empty; this type replaces the one chosen
      // above. imagePath is passed as it is, even when empty, which replaces any path set earlier.
      sp.setShareType(11);
      sp.setImagePath(message.imagePath);
      sp.setWxUserName(message.wxUserName);
      sp.setWxPath(message.wxPath);
    }
  }
}
