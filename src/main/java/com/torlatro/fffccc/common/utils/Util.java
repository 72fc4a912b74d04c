package com.torlatro.fffccc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torlatro.fffccc.App;

/**
 * Activity state checks and the soft keyboard.
 */
public class Util {

    /**
     * True for a null activity or one that is finishing or destroyed.
     */
    public static boolean isFinishing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists from API 17; below that only isFinishing is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Glide must not be started with an activity that is finishing or destroyed; any other
     * context (the application, a service) is fine.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // This unwraps wrappers such as a ContextThemeWrapper around an activity. An Activity is
        // itself a ContextWrapper, hence the stop there.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            // The loop stops at a wrapper with no base or one that wraps itself, so it always
            // ends.
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            return !isFinishing((Activity) base);
        }
        // A context not backed by an activity, such as the application or a service, has no
        // finishing state.
        return true;
    }

    /**
     * Hides the soft keyboard of the activity in front.
     */
    public static void hideInputKeyboard() {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
