// Replacement of LoadSir (com.kingja.loadsir, not served): the frame that takes the target's place and
// swaps state pages (callbacks) over the target view.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private View successView;
    private Class<? extends Callback> currentCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(View target) {
        successView = target;
        addView(target, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SuccessCallback success = new SuccessCallback();
        callbacks.put(SuccessCallback.class, success);
        currentCallback = SuccessCallback.class;
    }

    public void setupCallback(Callback callback) {
        View old = views.remove(callback.getClass());
        if (old != null) {
            removeView(old);
        }
        // Keeps the given instance, so every LoadLayout registered from one builder shares it,
        // while the library copies each callback for each layout.
        callbacks.put(callback.getClass(), callback);
    }

    /**
     * Runs on the calling thread, while the library posts a call made off the main thread to the
     * main thread.
     */
    public void showCallback(Class<? extends Callback> status) {
        Callback callback = callbacks.get(status);
        if (callback == null) {
            throw new IllegalArgumentException(status.getSimpleName() + " is not registered");
        }
        for (View view : views.values()) {
            removeView(view);
        }
        currentCallback = status;
        if (callback instanceof SuccessCallback) {
            successView.setVisibility(VISIBLE);
            return;
        }
        successView.setVisibility(callback.getSuccessVisible() ? VISIBLE : INVISIBLE);
        addView(obtainView(status), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallBack(Class<? extends Callback> status, Transport transport) {
        if (transport == null) {
            return;
        }
        if (status == SuccessCallback.class) {
            transport.order(getContext(), successView);
            return;
        }
        if (!callbacks.containsKey(status)) {
            throw new IllegalArgumentException(status.getSimpleName() + " is not registered");
        }
        transport.order(getContext(), obtainView(status));
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    private View obtainView(Class<? extends Callback> status) {
        View view = views.get(status);
        if (view == null) {
            view = callbacks.get(status).createView(getContext(), this, onReloadListener);
            views.put(status, view);
        }
        return view;
    }
}
