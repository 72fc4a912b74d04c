/*
 * Listens for window insets on a view and rewrites its padding from a stored baseline plus the
 * inset sizes. The baseline map is weak-keyed, so registered views can still be garbage collected.
 */
package com.dravenix.base.utils;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View工具
 */
public class ViewUtils {

    /**
     * The padding each view had before its first applyInsets call.
     */
    private static final Map<View, int[]> sOriginPaddings = new WeakHashMap<>();

    /**
     * 适配系统窗口边距：沉浸式状态栏下，给view加上状态栏高度的顶部内边距；
     * withBottom为true时再加上底部系统栏（导航栏）高度的底部内边距。
     * 以第一次调用时view的原始内边距为基准，重复调用不会叠加。
     */
    public static void applyInsets(final View view, final boolean withBottom) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        int[] saved = sOriginPaddings.get(view);
        // The first call's padding is kept as the baseline. Otherwise a later call would read
        // padding that already includes the inset, for example 16 + 24 = 40, and add 24 again.
        final int[] origin = saved != null ? saved : new int[]{left, top, right, bottom};
        sOriginPaddings.put(view, origin);
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                v.setPadding(origin[0], origin[1] + insets.getSystemWindowInsetTop(), origin[2],
                        origin[3] + (withBottom ? insets.getSystemWindowInsetBottom() : 0));
                // The insets are returned unchanged, so later views in the dispatch still receive
                // them.
                return insets;
            }
        });
        // Asks for a fresh inset dispatch so the padding is applied now, not only on the next
        // inset change.
        ViewCompat.requestApplyInsets(view);
    }
}
