/*
 * One page of actor results: the actor list plus SearchSortBean's paging and sort fields.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class SearchAllActorBean extends SearchSortBean implements ObfuscationMarker {

    public List<SearchActorBean> moviePersonList;
}
