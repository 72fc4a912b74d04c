/*
 * Holds a total count and a hasMore flag; totalCount is public and also reachable through its
 * accessor pair.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class CommentListShowBean implements ObfuscationMarker {
    public int totalCount;
    public boolean hasMore;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
