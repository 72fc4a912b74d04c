/*
 * Adds one public boolean, result, to whatever MBaseBean already provides.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class CinemaCollectBean extends MBaseBean implements ObfuscationMarker {

    public boolean result;
}
