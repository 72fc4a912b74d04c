// Stand-in for ShareSDK (cn.sharesdk, share and sign-in service not rebuilt): the signed-in identity of one
// platform, filled only when a test armed the platform and authorize() completed.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    void putAll(Map<String, String> identity) {
        values.putAll(identity);
    }

    void clear() {
        values.clear();
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public long getExpiresIn() {
        String expiresIn = values.get("expiresIn");
        try {
            return expiresIn == null ? 0 : Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }
}
