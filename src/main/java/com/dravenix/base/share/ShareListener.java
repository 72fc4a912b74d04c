package com.dravenix.base.share;

/**
 * ShareSdkListener calls this on the main thread, while ShareManager's early results arrive on the
 * thread that called share.
 */
public interface ShareListener {

    /**
     * 分享结果
     * @param platform 平台信息
     * @param errorModel 错误信息
     */
    void onShareResult(SharePlatform platform, MErrorModel errorModel);
}
