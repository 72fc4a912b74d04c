/*
 * Shows toasts from any thread by running the display step on the main looper. That step cancels
 * the previous toast kept in a static field before showing the new one, so only the latest stays
 * visible. Empty messages, or a missing application instance, are dropped silently. A positive
 * duration schedules an extra cancel after that many milliseconds.
 */
package com.dravenix.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravenix.base.application.MBaseApplication;

/**
 * Toast工具：全局只保留一个Toast，新消息替换旧消息；空消息不显示；可在任意线程调用
 */
public class MToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showShortToast(@StringRes int resId) {
        // If the application instance is missing, getString gives null, and show then drops it.
        showShortToast(getString(resId));
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, 0);
    }

    /**
     * 显示指定时长（毫秒）的Toast，到时即取消
     */
    public static void showToast(String msg, long duration) {
        // Durations over 2000 ms pick LENGTH_LONG so the toast lasts long enough to be cut by the
        // timer. For example, 3000 ms gives LONG, cancelled at 3 s.
        show(msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, duration);
    }

    private static String getString(@StringRes int resId) {
        if (MBaseApplication.get() == null) {
            return null;
        }
        return MBaseApplication.get().getString(resId);
    }

    private static void show(final String msg, final int length, final long duration) {
        if (TextUtils.isEmpty(msg) || MBaseApplication.get() == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                final Toast toast = Toast.makeText(MBaseApplication.get(), msg, length);
                sToast = toast;
                toast.show();
                if (duration > 0) {
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cancels the toast captured here, not sToast, so an old timer cannot
                            // close a newer toast.
                            toast.cancel();
                        }
                    }, duration);
                }
            }
        };
        // On the main thread the step runs inline; other threads post it to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }
}
