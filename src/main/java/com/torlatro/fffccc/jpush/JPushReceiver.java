/*
 * Handles callbacks from the JPush SDK. Most callbacks only write their argument to
 * ConfigManager.log, while registration and notification taps change app state. A successful
 * registration stores the registration id in DeviceInfo.userId. When a notification is opened, its
 * extras JSON is read for applinkData and msgId. The msgId is saved on DeviceInfo and reported as
 * a jumpPage statistic, and an activity is started with the link data under the "bridge" extra.
 */
package com.torlatro.fffccc.jpush;

import app.core.ConfigManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.SplashActivity;
import com.torlatro.fffccc.api2.StatisticReporter;
import com.torlatro.fffccc.common.DeviceInfo;
import com.torlatro.fffccc.msg.config.AppConfig;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 极光推送的广播接收器
 */

public class JPushReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        ConfigManager.log(getClass().getSimpleName(), customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        ConfigManager.log(getClass().getSimpleName(), message);
        // Logging happens before the launch, so a tap is logged even when the extras are empty and
        // no activity starts.
        launchFromNotification(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        ConfigManager.log(getClass().getSimpleName(), intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        ConfigManager.log(getClass().getSimpleName(), message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        ConfigManager.log(getClass().getSimpleName(), message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        ConfigManager.log();
        // The registration id becomes DeviceInfo.userId, replacing any earlier value each time the
        // SDK reports a registration.
        DeviceInfo.userId = registrationId;
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        ConfigManager.log(getClass().getSimpleName(), isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        ConfigManager.log(getClass().getSimpleName(), cmdMessage);
    }


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        ConfigManager.log(getClass().getSimpleName(), jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        ConfigManager.log(getClass().getSimpleName(), jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        ConfigManager.log(getClass().getSimpleName(), jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        ConfigManager.log(getClass().getSimpleName(), jPushMessage);
    }

    /**
     * 从通知消息中启动
     */
    private void launchFromNotification(Context context, NotificationMessage message) {
        String extras = message.notificationExtras;
        // Empty extras or an empty JSON object mean the notification carries no link, so nothing
        // is launched. Any other text, even invalid JSON, falls through to the launch below.
        if (TextUtils.isEmpty(extras) || "{}".equals(extras)) {
            return;
        }
        String applinkData = null;
        try {
            JSONObject json = new JSONObject(extras);
            // getString throws when a key is missing, and the catch below absorbs it. Without
            // applinkData, nothing is recorded and the bridge extra is null. With applinkData but
            // no msgId, the link is kept but no statistic is sent.
            applinkData = json.getString("applinkData");
            //msgId: 推送消息的唯一标识，用于统计数据
            recordJumpPage(json.getString("msgId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent launch = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's Context is not an Activity,
        // and startActivity would otherwise throw.
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When AppConfig.COLD_START is true, the notification opens MainActivity directly;
        // otherwise it goes through SplashActivity.
        if (AppConfig.COLD_START) {
            launch.setClass(context, MainActivity.class);
        } else {
            launch.setClass(context, SplashActivity.class);
        }
        launch.putExtra("bridge", applinkData);
        context.startActivity(launch);

    }

    private void recordJumpPage(String msgId) {
        // The msgId stays in DeviceInfo.pushMsgId after this call, and it is also sent as the
        // msgId parameter of a jumpPage event.
        DeviceInfo.pushMsgId = msgId;
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "jumpPage", null, null
                , null, null, null, null, params);
        StatisticReporter.getInstance().report(statisticPageBean);
    }
}
