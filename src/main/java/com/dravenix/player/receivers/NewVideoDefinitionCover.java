/*
 * Reuses VideoDefinitionCover unchanged under its own type, passing only the constructor through.
 */
package com.dravenix.player.receivers;

import android.content.Context;

/**
 * 列表播放器使用的清晰度选择
 */
public class NewVideoDefinitionCover extends VideoDefinitionCover {

    public NewVideoDefinitionCover(Context context) {
        super(context);
    }
}
