/*
 * Wraps one inflated item view and caches child lookups by id, so each id usually costs one
 * findViewById per holder. Every setter resolves its target through getView and returns the holder
 * itself. This lets a bind method chain calls such as setText(...).setGone(...).
 */
package com.dravenix.base.recyclerview;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用ViewHolder：按id缓存子View，提供可链式调用的常用设置方法
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Per-holder cache from view id to child view. Because RecyclerView reuses a holder across
     * positions, the cached views are reused with it.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 用布局创建ViewHolder（按parent的布局参数填充，不添加到parent）
     */
    public static CommonViewHolder get(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false: parent only supplies layout params, and RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    public static CommonViewHolder get(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id that is absent from the item view yields null here. Null is stored, but the
            // next get also returns null, so the lookup repeats on each call.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's assignment target decides T, so requesting the wrong view
        // type fails with ClassCastException at the call site.
        return (T) view;
    }

    public CommonViewHolder setText(@IdRes int viewId, CharSequence text) {
        // If the id is not in the item view, getView returns null and this line throws
        // NullPointerException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * stringRes is a resource id, so this overload resolves the text from resources instead of
     * showing the number.
     */
    public CommonViewHolder setText(@IdRes int viewId, @StringRes int stringRes) {
        TextView textView = getView(viewId);
        textView.setText(stringRes);
        return this;
    }

    /**
     * @param color ARGB颜色值
     */
    public CommonViewHolder setTextColor(@IdRes int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundResource(@IdRes int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setVisibility(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setVisible(@IdRes int viewId) {
        return setVisibility(viewId, View.VISIBLE);
    }

    public CommonViewHolder setInvisible(@IdRes int viewId) {
        return setVisibility(viewId, View.INVISIBLE);
    }

    public CommonViewHolder setGone(@IdRes int viewId) {
        return setVisibility(viewId, View.GONE);
    }

    public CommonViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
