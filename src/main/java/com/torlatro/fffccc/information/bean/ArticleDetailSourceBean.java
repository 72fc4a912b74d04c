/*
 * Carries a single source string for an article's detail and has no behaviour.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class ArticleDetailSourceBean implements ObfuscationMarker {

    public String source;
}
