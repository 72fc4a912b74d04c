/*
 * Result codes stored in MErrorModel.code: zero on success, others for failure and cancel.
 */
package com.dravenix.base.share;

public class MErrorConst {

    /**
     * 自定义错误码
     */
    public static final long ERROR_CODE_SUCCESS = 0;
    public static final long ERROR_CODE_FAIL = 1012020002;
    public static final long ERROR_CODE_CANCEL = 1012020009;
}
