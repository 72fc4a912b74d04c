package com.torlatro.fffccc.common.utils;

import android.app.Activity;

/**
 * Entry to the version upgrade check of debug builds.
 * <p>
 * The upgrade service (Bugly) is not part of this build, so there is never a newer version to
 * offer and the check ends without showing anything.
 */
public class BuglyHelper {

    private static final BuglyHelper INSTANCE = new BuglyHelper();

    private BuglyHelper() {
    }

    public static BuglyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Checks for a newer version at once and offers it in the activity.
     */
    public void doUpdateNow(Activity activity) {
    }
}
