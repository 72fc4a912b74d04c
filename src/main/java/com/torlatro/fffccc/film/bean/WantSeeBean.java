/*
 * Wraps a single int count behind a getter and setter; nothing validates the value, so negative
 * counts pass through unchanged.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class WantSeeBean extends MBaseBean implements ObfuscationMarker {
    private int wantSeeCount;

    public int getWantSeeCount() {
        return wantSeeCount;
    }

    public void setWantSeeCount(int wantSeeCount) {
        this.wantSeeCount = wantSeeCount;
    }
}
