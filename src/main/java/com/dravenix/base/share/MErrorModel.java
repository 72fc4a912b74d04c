/*
 * Carries a share outcome as a numeric code and a message, created through errorWithCode with
 * codes from MErrorConst.
 */
package com.dravenix.base.share;

public class MErrorModel {

    private static String TAG = MErrorModel.class.getSimpleName();

    /**
     * 错误码
     * 注：错误码参考：1012020002：Share failed
     *             1012020009: Share canceled
     */
    public long code;
    /**
     * 错误描述
     */
    public String message;

    /**
     * Uses an empty string, not null, as the message.
     */
    public static MErrorModel errorWithCode(long code) {
        return MErrorModel.errorWithCode(code,  "");
    }

    public static MErrorModel errorWithCode(long code, String message) {
        MErrorModel errorModel = new MErrorModel();
        errorModel.code = code;
        errorModel.message = message;
        return errorModel;
    }

    private Exception exception;
}
