/*
 * Holds fixed build constants for the app: a release build with debug off, no flavor, version name
 * 1.5.0, version code 20, and source type 1.
 */
package com.torlatro.fffccc;

public final class AppInfo {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.torlatro.fffccc";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "1.5.0";

    public static final int SOURCE_TYPE = 1;
}
