/*
 * Turns a share result into a short toast: fixed success texts, a copy-failure text for COPY, and
 * otherwise the failure message itself.
 */
package com.dravenix.base.share;

import android.content.Context;

import com.dravenix.base.utils.MToastUtils;

public class ShareUtil {

    public static void showResult(Context context, SharePlatform platform, MErrorModel result) {
        String hint;
        if (result.code == MErrorConst.ERROR_CODE_SUCCESS) {
            // Reference comparison, so only the predefined COPY instance gets the copy texts.
            if (platform == SharePlatform.COPY) {
                hint = context.getString(R.string.base_copy_success);
            } else {
                hint = context.getString(R.string.base_share_success);
            }
        } else {
            if (platform == SharePlatform.COPY) {
                hint = context.getString(R.string.base_copy_fail);
            } else {
                hint = result.message;
            }
        }
        MToastUtils.showShortToast(hint);
    }
}
