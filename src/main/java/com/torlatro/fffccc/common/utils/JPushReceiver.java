/*
 * Handles two push-SDK broadcasts and logs every other action as an error. A registration
 * broadcast stores the registration id in DeviceInfo.userId. A notification-opened broadcast goes
 * through several steps: its JSON extra is parsed, the message id is reported as a "jumpPage"
 * statistic and kept as DeviceInfo.sessionId, and the applinkData URL is handed to SchemeRouter.
 * The main activity is opened first unless SchemeRouter.isMainTabUrl says the URL is a main tab.
 */
package com.torlatro.fffccc.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.torlatro.fffccc.api2.StatisticReporter;
import com.torlatro.fffccc.common.DeviceInfo;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MLogWriter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class JPushReceiver extends BroadcastReceiver {

    private final String TAG = "checkJpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(getClass().getSimpleName() + "  " + context + "  " + intent);
        // An intent with no action, or with no extras, is ignored before any action is matched, so
        // neither branch below ever sees a null bundle.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d(getClass().getSimpleName() + "    " + regId);
            DeviceInfo.userId = regId;
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extraParams = bundle.getString("cn.jpush.android.EXTRA");
            // Both an absent extra and an empty JSON object mean there is nothing to route.
            if (TextUtils.isEmpty(extraParams) || "{}".equals(extraParams))
                return;

            String url = null;
            try {
                JSONObject jsonObject = new JSONObject(extraParams);
                // JSONObject.getString throws when a key is missing, so the order matters. Without
                // applinkData, url stays null and report is skipped. Without msgId, url is already
                // set, so the URL is still routed but nothing is reported.
                url = jsonObject.getString("applinkData");
                report(jsonObject.getString("msgId"));
            } catch (Exception e) {
                MLogWriter.d("checkpush", "parser error:" + e.getLocalizedMessage());
            }
            // A parse failure leaves url null or empty, and the method returns here without
            // opening anything.
            if (TextUtils.isEmpty(url))
                return;

            // Non-tab URLs start the main activity at index 0 before routing.
            if (!SchemeRouter.isMainTabUrl(url)) {
                JumpHelper.startMainActivity(context, 0);
            }
            SchemeRouter.routeUrl(context, url);
        } else {
            MLogWriter.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void report(String msgid) {
        Map<String, String> map = new HashMap<>();
        map.put("msgId", msgid);
        StatisticPageBean bean = StatisticDataBuild.assemble(
                null, "jumpPage", null, null, null, null, null, null, map);
        StatisticReporter.getInstance().report(bean);
        // The reported message id also replaces the shared session id, so later statistics read
        // this value.
        DeviceInfo.sessionId = msgid;
    }

}
