/*
 * Holds a like count plus a business message and code, all as public string fields.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class SuccessBean extends MBaseBean implements ObfuscationMarker {

    public String likeNum;
    public String bizMsg;
    public String bizCode;
}
