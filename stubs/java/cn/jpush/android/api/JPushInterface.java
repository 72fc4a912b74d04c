// Stand-in for the JPush client (cn.jpush.android, push service not rebuilt): init connects to nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }
}
