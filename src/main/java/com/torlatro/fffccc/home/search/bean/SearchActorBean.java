/*
 * Holds one actor returned by search: the text fields shown in the results, plus
 * HighlightFieldBean lists of fragments of those same fields to highlight.
 */
package com.torlatro.fffccc.home.search.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class SearchActorBean implements ObfuscationMarker {

    public int actorId;
    public String name;
    public String nameEn;
    public String headUrl;
    public String representativeWork;
    public HighlightFieldBean highlightField;

    public static class HighlightFieldBean implements ObfuscationMarker {
        public List<String> name;
        public List<String> nameEn;
        public List<String> representativeWork;
    }
}
