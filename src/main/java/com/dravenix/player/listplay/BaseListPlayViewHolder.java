/*
 * RecyclerView view holder that finds its player container by an id the subclass supplies.
 */
package com.dravenix.player.listplay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表播放的 ViewHolder，子类通过 {@link #getPlayerContainerId()} 指定播放器容器
 */
public abstract class BaseListPlayViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup playerContainer;

    public BaseListPlayViewHolder(View itemView) {
        super(itemView);
        // getPlayerContainerId runs inside this constructor, before subclass fields are set, so it
        // should return a constant id. An id not found in the item view leaves playerContainer
        // null.
        playerContainer = itemView.findViewById(getPlayerContainerId());
    }

    protected abstract int getPlayerContainerId();
}
