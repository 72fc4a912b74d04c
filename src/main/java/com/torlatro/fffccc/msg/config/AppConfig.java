package com.torlatro.fffccc.msg.config;

/**
 * Process-wide state of the running app.
 */
public class AppConfig {

    /**
     * True once the app has been started through the splash in this process. A pushed link then
     * opens in MainActivity directly instead of starting the splash again.
     */
    public static boolean COLD_START = false;
}
