/*
 * Groups two lists from one response: attention entries and incoming movies, where each
 * IncomingMoviesBean carries a date and its own list of movies.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class IncomingBean extends MBaseBean implements ObfuscationMarker {
    private List<IncomingAttentionBean> attention;
    private List<IncomingMoviesBean> incomingMovie;

    public List<IncomingAttentionBean> getAttention() {
        return attention;
    }

    public void setAttention(List<IncomingAttentionBean> attention) {
        this.attention = attention;
    }

    public List<IncomingMoviesBean> getIncomingMovie() {
        return incomingMovie;
    }

    public void setIncomingMovie(List<IncomingMoviesBean> incomingMovie) {
        this.incomingMovie = incomingMovie;
    }

}
