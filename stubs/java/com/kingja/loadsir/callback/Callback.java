// Replacement of LoadSir (com.kingja.loadsir, not served): one state page (loading, empty, error...) that a
// LoadLayout shows over the registered target. Subclasses give the layout and may fill it in or catch taps.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** Layout resource of this state page. */
    protected abstract int onCreateView();

    /** Called once after the page view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to keep a tap on the page from reaching the OnReloadListener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** True keeps the target (success) view visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Inflates a new page view for one LoadLayout and wires its reload tap. */
    public View createView(final Context context, ViewGroup parent, final OnReloadListener listener) {
        final View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadEvent(context, view)) {
                    return;
                }
                if (listener != null) {
                    listener.onReload(v);
                }
            }
        });
        onViewCreate(context, view);
        return view;
    }
}
