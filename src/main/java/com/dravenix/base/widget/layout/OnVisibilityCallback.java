/*
 * An abstract receiver for shown and hidden changes from VisibilityStateLayout; it holds one Tag
 * fixed at construction and hands that same Tag to every call.
 */
package com.dravenix.base.widget.layout;

/**
 * VisibilityStateLayout在屏幕上显示/隐藏时的回调，带着创建时传入的Tag（如所属条目的数据和位置）
 */
public abstract class OnVisibilityCallback {

    /**
     * 回调附带的信息
     */
    public static class Tag {
        public Object data;
        public int type;
        public int position;
    }

    private final Tag mTag;

    public OnVisibilityCallback(Tag tag) {
        this.mTag = tag;
    }

    /**
     * 布局在屏幕上变为可见
     */
    protected abstract void onShow(Tag tag);

    /**
     * 布局从屏幕上消失（移出屏幕、被隐藏或离开窗口）
     */
    protected abstract void onHidden(Tag tag);

    /**
     * Package-private, so only classes in this package can trigger the callbacks; true goes to
     * onShow and false goes to onHidden.
     */
    void dispatch(boolean visible) {
        if (visible) {
            onShow(mTag);
        } else {
            onHidden(mTag);
        }
    }
}
