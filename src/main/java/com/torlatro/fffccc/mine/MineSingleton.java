/*
 * Lazily creates one instance per process that holds a mutable smsRequestId string for callers to
 * read and write.
 */
package com.torlatro.fffccc.mine;

/**
 * 全局单例，保存一个共享的字符串值
 */
public class MineSingleton {

    private static volatile MineSingleton singleton;

    private MineSingleton() {
    }

    public static MineSingleton getInstance() {
        if (singleton == null) {
            synchronized (MineSingleton.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from creating another instance; volatile makes the finished object visible to
                // other threads.
                if (singleton == null) {
                    singleton = new MineSingleton();
                }
            }
        }
        return singleton;
    }

    public String smsRequestId;

}
