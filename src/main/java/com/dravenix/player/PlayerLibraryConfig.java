package com.dravenix.player;

/**
 * 播放器全局配置
 */
public class PlayerLibraryConfig {
    /**
     * 是否是列表播放模式，列表播放时播放完成由列表决定下一个
     */
    public static boolean isListMode;
}
