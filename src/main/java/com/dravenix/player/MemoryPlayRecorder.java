/*
 * Keeps a static, process-wide map from a key to the last play position. Null keys are ignored on
 * write and read as 0, and so are unknown keys.
 */
package com.dravenix.player;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的播放进度记录，进程内有效
 */
public class MemoryPlayRecorder {

    private static final Map<String, Integer> records = new HashMap<>();

    public static void recordPlayTime(String key, int position) {
        if (key == null) {
            return;
        }
        // A later call with the same key replaces the earlier position.
        records.put(key, position);
    }

    /**
     * @return 记录的播放位置（毫秒），没有记录时为 0
     */
    public static int getRecordPlayTime(String key) {
        Integer position = key != null ? records.get(key) : null;
        return position != null ? position : 0;
    }
}
