/*
 * Holds a boolean result, a string message and an int code in public fields.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class WannaBean extends MBaseBean implements ObfuscationMarker {

    public boolean result;
    public String bizMsg;
    public int bizCode;
}
