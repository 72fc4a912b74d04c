/*
 * Static helpers for a player screen: status bar height, toggling fullscreen system UI, checking
 * whether an activity is in front, and sizing the player view. Both sizing methods go through
 * setLayoutSize, which writes the width, the height and an optional top margin from Params into
 * the view's layout params.
 */
package com.dravenix.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torlatro.fffccc.App;

/**
 * 播放器页面的工具方法：状态栏、系统 UI 显隐、播放容器尺寸
 */
public class PlayerHelper {

    /**
     * These flags are set together when hiding and cleared together when showing. Other visibility
     * bits already on the decor view are kept.
     */
    private static final int HIDE_UI_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name and returns 0 when the platform does not define
        // it.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 显示或隐藏状态栏、导航栏（全屏播放时随控制栏显隐）
     */
    public static void setSystemUIVisible(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(flags & ~HIDE_UI_FLAGS);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(flags | HIDE_UI_FLAGS);
        }
    }

    /**
     * 是否是当前在前台的页面
     */
    public static boolean isTopActivity(Activity activity) {
        // Compares by identity with the activity App reports as current. A finishing activity
        // counts as not on top even if it is still current.
        return activity != null && !activity.isFinishing()
                && activity == App.getInstance().getCurrentActivity();
    }

    /**
     * 竖屏：宽度铺满屏幕，高度按 16:9
     */
    public static void portraitMatchWidth_16_9(Context context, View view, Params params) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division truncates: a width of 1080 pixels gives 1080 * 9 / 16 = 607 pixels.
        setLayoutSize(view, width, width * 9 / 16, params);
    }

    /**
     * 横屏：宽高铺满
     */
    public static void landscapeMatchWidthHeight(Context context, View view, Params params) {
        setLayoutSize(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, params);
    }

    private static void setLayoutSize(View view, int width, int height, Params params) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // A view without layout params gets new MarginLayoutParams, so the top margin can
            // still be applied.
            layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        // The margin is written only when Params is given and the params support margins;
        // otherwise the current top margin stays.
        if (params != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = params.topMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Chainable holder for extra layout options, currently only a top margin, which is 0 unless
     * set.
     */
    public static class Params {
        private int topMargin;

        public Params setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }
    }
}
