// Stand-in for MobSDK / ShareSDK (com.mob, share and sign-in service not rebuilt): init only keeps the context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
