// Replacement of BaseRecyclerViewAdapterHelper 2.9 (com.chad.library, not served): a row that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
