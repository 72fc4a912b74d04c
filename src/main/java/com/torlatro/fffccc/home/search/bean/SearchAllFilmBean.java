/*
 * One page of movie results: the movie list plus SearchSortBean's paging and sort fields.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class SearchAllFilmBean extends SearchSortBean implements ObfuscationMarker {

    public List<SearchFilmBean> movieList;
}
