// Stand-in for ShareSDK (cn.sharesdk, share and sign-in service not rebuilt): a share / sign-in platform.
// Results come back at once on the calling thread; see ShareSDK for when they succeed.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read, so authorize() behaves the same either way; in ShareSDK,
     * passing true skips the installed client and signs in through the web.
     */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return db.getToken() != null && !db.getToken().isEmpty();
    }

    /**
     * removeCookie is ignored and only the stored identity is cleared, while ShareSDK also clears
     * the web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void share(ShareParams params) {
        Map<String, String> identity = ShareSDK.armedIdentity(getName());
        if (listener == null) {
            return;
        }
        if (identity == null) {
            listener.onError(this, ACTION_SHARE, new Throwable(getName() + " client not installed"));
        } else {
            // The completed result is a copy of the share parameters, not a response from the
            // platform.
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
        }
    }

    public void authorize() {
        Map<String, String> identity = ShareSDK.armedIdentity(getName());
        if (identity == null) {
            if (listener != null) {
                listener.onError(this, ACTION_AUTHORIZING, new Throwable(getName() + " client not installed"));
            }
            return;
        }
        db.putAll(identity);
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(identity));
        }
    }

    /** What to share; the values are kept as given. */
    public static class ShareParams {
        final Map<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }
    }
}
