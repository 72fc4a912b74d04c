/*
 * Paging and status fields shared by the movie, actor and cinema result pages, which all extend
 * this class.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class SearchSortBean implements ObfuscationMarker {

    public int bizCode;
    public String bizMsg;
    public boolean hasMore;
    public String title;
    public String totalShow;
    public int order;
}
