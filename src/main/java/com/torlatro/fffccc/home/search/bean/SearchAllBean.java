/*
 * Combined search result: a status code and message plus separate movie, actor and cinema
 * sections.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class SearchAllBean implements ObfuscationMarker {

    public long bizCode;
    public String bizMsg;
    public SearchAllFilmBean movie;
    public SearchAllActorBean actor;
    public SearchAllCinemaBean cinema;
}
