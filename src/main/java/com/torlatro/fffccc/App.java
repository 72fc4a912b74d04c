package com.torlatro.fffccc;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.kingja.loadsir.callback.SuccessCallback;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.tendcloud.tenddata.TCAgent;
import com.torlatro.fffccc.api.CommonHeaders;
import com.torlatro.fffccc.common.DeviceInfo;
import com.torlatro.fffccc.common.utils.ActivityManager;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.location.LocationCityInterceptor;
import com.torlatro.fffccc.manager.event.entity.RefreshCinemaListEvent;
import com.dravenix.base.application.MBaseApplication;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.callback.UnLoginCallback;
import com.dravenix.base.location.LocationManager;
import com.dravenix.base.views.titlebar.TitleBar;
import com.dravenix.base.views.titlebar.style.TitleBarLightStyle;

import java.lang.ref.WeakReference;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: sets up what every screen needs and keeps track of the activity in front.
 */
public class App extends MBaseApplication {

    private static App sInstance;

    /**
     * Held weakly so that a finished activity can still be garbage-collected.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    private int startedCount;
    private boolean wentToBackground;

    public App() {
        // Set in the constructor, so get() works as soon as the application object exists, before
        // onCreate runs.
        sInstance = this;
    }

    public static App get() {
        return sInstance;
    }

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Loading, empty, error and sign-in pages over the screens' content; content by default.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new UnLoginCallback())
                .setDefaultCallback(SuccessCallback.class)
                .commit();

        SharePreferenceHelper.init(this);
        // DeviceInfo must be set up before CommonHeaders.init below, which puts its udid into the
        // headers of every request.
        DeviceInfo.init();

        // API root, headers and user agent of every request.
        CommonHeaders.init();

        TitleBar.initStyle(new TitleBarLightStyle());

        // Located positions get the city they lie in from the server.
        LocationManager.getInstance().setInterceptor(new LocationCityInterceptor());

        // The player library keeps the application context for its covers and the Mine tab's analytics.
        PlayerLibrary.init(this);

        TCAgent.init(this);
        JPushInterface.init(this);
        MobSDK.init(this);
    }

    /**
     * The activity last resumed that is still open, or null.
     */
    public Activity getCurrentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        // The weak reference may be cleared or never set. In that case the top of
        // ActivityManager's stack answers.
        return activity != null ? activity : ActivityManager.getInstance().getTopActivity();
    }

    public boolean isDebugBuild() {
        // Reads FLAG_DEBUGGABLE of the installed app.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityManager.getInstance().add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the first start after the count fell to 0 counts as a return to the front. On
            // the app's very first start wentToBackground is false, so nothing is posted.
            if (startedCount == 1 && wentToBackground) {
                wentToBackground = false;
                // Back in front: the cinema list sorts its cinemas again.
                EventBus.getDefault().post(new RefreshCinemaListEvent());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityManager.getInstance().remove(activity);
            // Cleared only while it still points to the destroyed activity, since another activity
            // may have resumed in the meantime.
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity = null;
            }
        }
    }
}
