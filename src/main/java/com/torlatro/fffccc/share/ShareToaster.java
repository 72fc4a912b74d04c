/*
 * Turns a share result into a short toast. Code 0 shows success, code 1012020009 shows a cancel
 * message, and any other code shows the error's own message. Copy results get their own success
 * and failure wording.
 */
package com.torlatro.fffccc.share;

import android.content.Context;

import com.dravenix.base.share.MErrorModel;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MToastUtils;

public class ShareToaster {

    public static void showResultToast(Context cLayout, SharePlatform platform, MErrorModel errorModel) {
        String text = null;

        if (errorModel.code == 0) {
            text = platform == SharePlatform.COPY ? "复制成功" : "分享成功";
        } else if (errorModel.code == 1012020009L) {
            text = "取消分享";
        } else {
            text = platform == SharePlatform.COPY ? "复制失败" : errorModel.message;
        }

        MToastUtils.showShortToast(text);
    }
}
