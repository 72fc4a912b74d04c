/*
 * Replaces the platform LayoutInflater service with a wrapper whose factory slot holds one shared
 * TopFactory. The wrapper method is the entry point: while enabled it hands out one cached wrapper
 * for the context asked for, otherwise the original inflater. The setFactory and setFactory2
 * overrides install TopFactory on the inflater the first time either is called, then queue the
 * caller's factory inside it, and addFactory queues factories that run before all of those.
 * Because the one TopFactory lives in a static field, its factory lists are shared by every
 * wrapper and context.
 */
package com.dravenix.base.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final public class LayoutInflaterWrapper extends LayoutInflater {

    /**
     * Private, so instances come only from wrapper and cloneInContext.
     */
    private LayoutInflaterWrapper(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    /**
     * The single cached wrapper. It is compared to the requested context by reference, so a
     * different context object replaces it.
     */
    private static LayoutInflater sRoot;
    private static TopFactory sFactory = new TopFactory();
    /**
     * False by default, so wrapper passes inflaters through unchanged until setEnabled(true) is
     * called.
     */
    private static boolean sEnabled = false;

    private static class TopFactory implements LayoutInflater.Factory2 {

        /**
         * Three queues, newest first: mFirstFactories is filled by addFactory and tried first,
         * then mFactory2s from setFactory2, then mFactories from setFactory.
         */
        private List<Factory> mFactories;
        private List<Factory2> mFactory2s;
        private List<Factory> mFirstFactories;

        private TopFactory() {
            mFirstFactories = new ArrayList<>();
            mFactories = new ArrayList<>();
            mFactory2s = new ArrayList<>();
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // The first non-null view wins. Null from every queue lets the inflater fall back to
            // its own class-name lookup.
            View view = createView(parent, name, context, attrs);
            if (view != null) {
                return view;
            }
            for (Factory2 f : mFactory2s) {
                view = f.onCreateView(parent, name, context, attrs);
                if (view != null) {
                    return view;
                }
            }
            for (Factory f : mFactories) {
                view = f.onCreateView(name, context, attrs);
                if (view != null) {
                    return view;
                }
            }
            return null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The parentless variant delegates with a null parent, so both entry points walk the
            // same queues.
            return onCreateView(null, name, context, attrs);
        }

        private View createView(View parent, String name, Context context,
                                AttributeSet attrs) {
            View view = null;
            for (Factory f : mFirstFactories) {
                // For a Factory2, the parent-aware call is tried first. If it returns null, the
                // plain three-argument call is also tried on the same factory.
                if (f instanceof Factory2) {
                    view = ((Factory2) f).onCreateView(parent, name, context, attrs);
                }
                if (view == null) {
                    view = f.onCreateView(name, context, attrs);
                }
                if (view != null) {
                    return view;
                }
            }
            return null;
        }
    }

    public static void setEnabled(boolean enable) {
        sEnabled = enable;
    }

    /**
     * An enabled call builds sRoot for its context, or rebuilds it when the context has changed,
     * so each activity inflates with its own context and theme. While disabled, the original
     * inflater is returned unchanged.
     */
    public static Object wrapper(Context context, Object service) {
        if (service instanceof LayoutInflater) {
            LayoutInflater inflater = (LayoutInflater) service;
            if (sEnabled) {
                if (sRoot == null || sRoot.getContext() != context) {
                    sRoot = new LayoutInflaterWrapper(inflater, context);
                }
                return sRoot;
            }
            return inflater;
        }
        return service;
    }

    public static void addFactory(Factory f) {
        if (f == null)
            throw new NullPointerException("Given factory can not be null");
        // Removing before adding at the front moves a factory that is already queued instead of
        // duplicating it. For example, adding A, then B, then A again leaves [A, B].
        sFactory.mFirstFactories.remove(f);
        sFactory.mFirstFactories.add(0, f);
    }

    @Override
    public void setFactory(Factory factory) {
        // The shared factory is installed once, before the null check, so it is set even when the
        // call throws. The platform refuses a second factory on the same inflater.
        if (getFactory() != sFactory)
            super.setFactory(sFactory);
        if (factory == null)
            throw new NullPointerException("Given factory can not be null");
        sFactory.mFactories.remove(factory);
        sFactory.mFactories.add(0, factory);
    }

    @Override
    public void setFactory2(Factory2 factory) {
        // getFactory returns the installed TopFactory whichever setter put it there, so the two
        // setters together install it only once.
        if (getFactory() != sFactory)
            super.setFactory2(sFactory);
        if (factory == null)
            throw new NullPointerException("Given factory can not be null");
        sFactory.mFactory2s.remove(factory);
        sFactory.mFactory2s.add(0, factory);
    }

    private static final String[] sClassPrefixList = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // For example, tag "TextView" is tried as android.widget.TextView first. A
        // ClassNotFoundException moves on to android.webkit. and then android.app., and the
        // superclass handles names that none of these prefixes matches.
        for (String prefix : sClassPrefixList) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // not found under this prefix, try the next one
            }
        }
        return super.onCreateView(name, attrs);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // The clone is another wrapper, so inflaters derived from it keep these factory and
        // name-lookup overrides.
        return new LayoutInflaterWrapper(this, newContext);
    }
}
