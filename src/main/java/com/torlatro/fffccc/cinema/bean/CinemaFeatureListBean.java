/*
 * Wraps one list of strings, screenxs. The list starts empty rather than null, and stays so until
 * the setter replaces it.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.ArrayList;
import java.util.List;

public class CinemaFeatureListBean implements ObfuscationMarker{


    List<String> screenxs = new ArrayList<>();
    public List<String> getScreenxs() {
        return screenxs;
    }

    public void setScreenxs(List<String> screenxs) {
        this.screenxs = screenxs;
    }

}
