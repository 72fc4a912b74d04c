/*
 * Base class for multi-type recycler adapters that have pinned section headers. It adds two
 * view-type constants and hands the pinned-section type to the pinned-section library's span
 * helper. This happens both when the adapter attaches to a RecyclerView and each time a holder
 * attaches to the window.
 */
package com.torlatro.app.film.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

public abstract class PinnedSectionBaseAdapter<T extends com.chad.library.adapter.base.entity.MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public static final int TYPE_PINNED_SECTION = 1;
    public static final int TYPE_HEADER = 2;


    public PinnedSectionBaseAdapter(List data) {
        super(data);
        // Runs during construction. A subclass's own field initialisers and constructor body have
        // not yet run when setupSections executes, so it must not rely on them.
        setupSections();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_PINNED_SECTION);
    }

    protected abstract void setupSections();

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_PINNED_SECTION);
    }

}
