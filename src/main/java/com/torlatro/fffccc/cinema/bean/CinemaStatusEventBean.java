/*
 * An empty class that declares no fields or methods of its own.
 */
package com.torlatro.fffccc.cinema.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class CinemaStatusEventBean implements ObfuscationMarker {
}
