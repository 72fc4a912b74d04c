/*
 * Carries one public boolean flag, hasCollect, with no accessors.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class CinemaStatusBean  implements ObfuscationMarker {
    public boolean hasCollect;
}
