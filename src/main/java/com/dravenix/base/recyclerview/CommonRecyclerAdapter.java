/*
 * Adapts a list to RecyclerView. Holders are inflated from the layout the subclass returns for
 * each view type. Binding passes the subclass the holder, the item at that position and the
 * position, so subclasses never touch the list indices themselves.
 */
package com.dravenix.base.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用RecyclerView适配器：子类按viewType给出条目布局，在onBindItemHolder里绑定数据。
 * 子类可以在数据之外多加条目（重写getItemCount），这些位置绑定时数据为null。
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mList;

    public CommonRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.get(mContext, parent, getItemLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Bounds-checks the index, so a null list or a position past the data gives a null item
        // rather than an exception. For example, with 3 items and a count overridden to 4,
        // position 3 binds with null.
        T item = mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
        onBindItemHolder(holder, item, position);
    }

    /**
     * 数据条数（null列表为0）
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    /**
     * @param item 该位置的数据，超出数据范围的额外条目为null
     */
    public abstract void onBindItemHolder(CommonViewHolder holder, T item, int position);
}
