package com.torlatro.fffccc.film.entitiy;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a pinned-section list: a header (data null) or an item, each carrying the name of the
 * section it belongs to.
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {

    /**
     * Null for header rows; item rows carry their bean.
     */
    private final T data;
    /**
     * Callers use 1 for headers and 2 for items, and the adapter picks views by this value.
     */
    private final int itemType;
    /**
     * Repeated on every row of a section, so any row can name its header.
     */
    private final String pinnedHeaderName;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
