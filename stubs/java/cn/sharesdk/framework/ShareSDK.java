// Stand-in for ShareSDK (cn.sharesdk, share and sign-in service not rebuilt): one Platform per known name.
// No client is installed, so share and authorize answer onError("... client not installed"), unless a test
// armed the platform with armPlatform(name, identity): then share completes, and authorize completes and
// stores the identity (keys "userID", "token", "expiresIn", "nickname", "icon", "gender", "unionid").
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, Map<String, String>> armed = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = create(name);
            if (platform != null) {
                platforms.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform create(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        return null;
    }

    /** Test hook: the named platform behaves as installed and signs in with this identity. */
    public static synchronized void armPlatform(String name, Map<String, String> identity) {
        armed.put(name, identity == null ? new HashMap<String, String>() : new HashMap<>(identity));
    }

    /** Test hook: every platform is "not installed" again and forgets its sign-in. */
    public static synchronized void disarmAll() {
        armed.clear();
        for (Platform platform : platforms.values()) {
            platform.getDb().clear();
        }
    }

    static synchronized Map<String, String> armedIdentity(String name) {
        return armed.get(name);
    }
}
