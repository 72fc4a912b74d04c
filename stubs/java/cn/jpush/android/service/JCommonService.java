// Stand-in for the JPush client (cn.jpush.android, push service not rebuilt): the service the push SDK binds
// to; here it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
