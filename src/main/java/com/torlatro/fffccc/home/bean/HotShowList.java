/*
 * Holds the hot-showing section: the movies to display, plus totalHotMovie, a count kept
 * separately from movies.size(). HotShowBinder shows that count and uses it to enable the more
 * row.
 */
package com.torlatro.fffccc.home.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class HotShowList implements ObfuscationMarker {
    public List<HotShowItem> movies;

    public int totalHotMovie;

    public boolean hasDatas() {
        return CollectionUtils.isNotEmpty(this.movies);
    }
}
