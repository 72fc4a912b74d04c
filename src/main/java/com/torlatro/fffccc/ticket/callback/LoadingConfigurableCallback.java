/*
 * Loading state for LoadSir backed by configurable_loading_layout, whose message text callers can
 * change. LoadingTextUpdater is a Transport whose order() writes either a string resource or a
 * literal string into configurable_loading_tv.
 */
package com.torlatro.fffccc.ticket.callback;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.kingja.loadsir.core.Transport;
import com.dravenix.base.callback.LoadingCallback;

public class LoadingConfigurableCallback extends LoadingCallback {
    @Override
    protected int onCreateView() {
        return R.layout.configurable_loading_layout;
    }

    @Override
    public boolean getSuccessVisible() {
        return true;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    public static class LoadingTextUpdater implements Transport {
        /**
         * Set once by the chosen constructor: true makes order() use resId, false makes it use
         * text.
         */
        private final boolean useResId;
        private int resId;
        private String text = "";

        public LoadingTextUpdater(int resId) {
            useResId = true;
            this.resId = resId;
        }

        public LoadingTextUpdater(String text) {
            useResId = false;
            this.text = text;
        }

        @Override
        public void order(Context context, View view) {
            // The view handed to order() must contain configurable_loading_tv; otherwise
            // findViewById returns null and setText throws.
            TextView tv = findTextView(view, R.id.configurable_loading_tv);
            if (useResId) {
                tv.setText(resId);
            } else {
                tv.setText(text);
            }
        }

        /**
         * The cast to T is unchecked, so a view of another type only fails where the result is
         * assigned.
         */
        @SuppressWarnings("unchecked")
        protected static <T extends View> T findTextView(View parent, @IdRes
                int viewId) {
            return (T) parent.findViewById(viewId);
        }
    }
}
