/*
 * Adapts ShareSDK callbacks to the ShareListener that ShareManager sets before each share, and
 * delivers every result on the main thread. Completion, error and cancel each convert the SDK
 * platform to a SharePlatform and report a success, failure or cancel code. Each then clears the
 * listener, so later callbacks for that share find none and are dropped. A result arriving off the
 * main thread is posted, and it is skipped if the listener was replaced before the post runs.
 */
package com.dravenix.base.share;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSdkListener implements PlatformActionListener {

    /**
     * Bound to the main looper, so posted results run on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by ShareManager before each share and cleared after the first delivered result; while it
     * is null, every callback returns at once.
     */
    private ShareListener mListener;

    public void setListener(ShareListener listener) {
        mListener = listener;
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        if (mListener == null) {
            return;
        }

        final SharePlatform txPlatform = convertPlatform(platform);
        final ShareListener listener = mListener;
        // On the main thread the result is delivered at once. Otherwise it is posted, and
        // delivered only if the same listener is still set when the post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_SUCCESS, "分享成功"));
            mListener = null;
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != listener) {
                        return;
                    }
                    listener.onShareResult(txPlatform, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_SUCCESS, "分享成功"));
                    mListener = null;
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        if (mListener == null) {
            return;
        }
        final SharePlatform txPlatform = convertPlatform(platform);
        // Two known errors are reworded into not-installed messages for the QQ or Weibo client.
        // One is a QZone error whose toString, which includes the exception class name, contains
        // QQClientNotExistException. The other is a Weibo error whose message mentions
        // insufficient app permissions.
        String qq = "QQClientNotExistException";
        String weibo = "Insufficient app permissions!";
        if(txPlatform==SharePlatform.QZONE && throwable.toString().contains(qq)){
            throwable = new Throwable("QQ客户端没有安装");
        }
        if(txPlatform==SharePlatform.WEIBO && throwable.getMessage() != null && throwable.getMessage().contains(weibo)){
            throwable = new Throwable("微博客户端没有安装");
        }


        // Effectively final copy, so the posted Runnable can capture the possibly replaced
        // throwable.
        final Throwable tempThrowable = throwable;
        final ShareListener listener = mListener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The message may be null when the throwable has none.
            mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_FAIL, throwable.getMessage()));
            mListener = null;
        }else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != listener) {
                        return;
                    }
                    listener.onShareResult(txPlatform, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_FAIL, tempThrowable.getMessage()));
                    mListener = null;
                }
            });
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

        if (mListener == null) {
            return;
        }
        final SharePlatform txPlatform = convertPlatform(platform);
        final ShareListener listener = mListener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Cancel is reported with ERROR_CODE_CANCEL and an empty message, under the same
            // thread rule as onComplete.
            mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_CANCEL, ""));
            mListener = null;
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != listener) {
                        return;
                    }
                    listener.onShareResult(txPlatform, MErrorModel.errorWithCode(MErrorConst.ERROR_CODE_CANCEL, ""));
                    mListener = null;
                }
            });
        }
    }


    /**
     * Compares the SDK platform's name with each supported platform's NAME; any other name gives
     * UNKNOWN.
     */
    private SharePlatform convertPlatform(Platform platform) {
        SharePlatform shareType = SharePlatform.UNKNOWN;
        if (Wechat.NAME.equals(platform.getName())) {
            shareType = SharePlatform.WECHAT;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            shareType = SharePlatform.FRIEND_CIRCLE;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            shareType = SharePlatform.WEIBO;
        } else if (QQ.NAME.equals(platform.getName())) {
            shareType = SharePlatform.QQ;
        } else if (QZone.NAME.equals(platform.getName())) {
            shareType = SharePlatform.QZONE;
        } else if (ShortMessage.NAME.equals(platform.getName())) {
            shareType = SharePlatform.SMS;
        }
        return shareType;
    }
}
