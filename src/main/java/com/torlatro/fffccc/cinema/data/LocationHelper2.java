package com.torlatro.fffccc.cinema.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torlatro.fffccc.App;

/**
 * 定位权限被拒绝后，引导用户到系统设置中打开权限
 */
public class LocationHelper2 {

    /**
     * Opens this app's page in the system settings, where the location permission can be granted.
     * Started from the current activity when there is one, otherwise as a new task.
     */
    public static void confirmLocationPermission() {
        Activity activity = App.getInstance().getCurrentActivity();
        // Without an activity in front, the application context starts the screen, which requires
        // a new task below.
        Context context = activity != null ? activity : App.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's own name selects this app's details page in the
        // settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
