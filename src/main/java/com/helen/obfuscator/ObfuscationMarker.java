package com.helen.obfuscator;

/**
 * Marks classes (mostly Gson beans) whose names must survive obfuscation.
 */
public interface ObfuscationMarker {
}
