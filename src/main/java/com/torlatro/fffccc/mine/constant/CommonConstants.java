/*
 * Collects shared keys, small integer states, modes, types, levels and size steps, plus the
 * external storage path.
 */
package com.torlatro.fffccc.mine.constant;

import android.os.Environment;

/**
 * 通用常量
 */
public interface CommonConstants {

    String USER_INFO_KEY = "key_user_info";
    String REQUEST_ID_KEY = "requestId";
    String SERVICE_TIME_STAMP_KEY = "ServiceTimeStamp";

    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int STATE_FOUR = 4;
    int STATE_FIVE = 5;

    int MODE_ZERO = 0;
    int MODE_ONE = 1;

    int TYPE_ONE = 1;
    int TYPE_TWO = 2;

    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;

    int SIZE_10 = 10;
    int SIZE_20 = 20;
    int SIZE_30 = 30;
    int SIZE_40 = 40;
    int SIZE_50 = 50;
    int SIZE_60 = 60;
    int SIZE_70 = 70;
    int SIZE_80 = 80;
    int SIZE_90 = 90;

    /**
     * This is evaluated once, when the interface is initialized, so it keeps the path from that
     * moment instead of reading it again.
     */
    String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

}
