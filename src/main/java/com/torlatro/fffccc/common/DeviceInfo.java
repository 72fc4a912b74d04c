package com.torlatro.fffccc.common;

import android.text.TextUtils;

import com.torlatro.fffccc.common.utils.SharePreferenceHelper;

import java.util.UUID;

/**
 * Ids of this installation that go with the statistics and the debug screens.
 */
public class DeviceInfo {

    private static final String SP_KEY_UDID = "device_info_udid";

    /**
     * Push registration id of this device.
     */
    public static String userId;
    /**
     * Id of the current session; a push that opened the app gives its message id.
     */
    public static String sessionId;
    /**
     * Id of the push message that opened the app last.
     */
    public static String pushMsgId;
    /**
     * Id of this installation, made once and kept in the shared preferences.
     */
    public static String udid;

    /**
     * Reads the installation id, making and saving it on the first start. Needs the shared
     * preferences to be set up.
     */
    public static void init() {
        // The empty default means "not made yet", so a stored empty string is replaced as well.
        udid = SharePreferenceHelper.get().getStringValue(SP_KEY_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            // A random UUID without its dashes is 32 hex characters. It is made again only when
            // the stored value is gone or empty.
            udid = UUID.randomUUID().toString().replace("-", "");
            SharePreferenceHelper.get().putString(SP_KEY_UDID, udid);
        }
    }
}
