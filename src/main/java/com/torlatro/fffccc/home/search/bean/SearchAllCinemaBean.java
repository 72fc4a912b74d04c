/*
 * One page of cinema results, holding a cinema list and a total count on top of SearchSortBean's
 * paging fields.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class SearchAllCinemaBean extends SearchSortBean implements ObfuscationMarker {

    public List<SearchCinemaBean> merchantStoreList;
    public int maxDisTotalCount;
}
