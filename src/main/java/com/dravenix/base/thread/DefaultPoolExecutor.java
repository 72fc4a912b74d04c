/*
 * Provides one lazily created, process-wide fixed-size thread pool. The pool size is at least 4
 * and otherwise one more than the CPU count. Tasks queue without bound, and idle threads, core
 * ones included, exit after 30 seconds. Threads come from a factory that numbers them and marks
 * them as daemons.
 */
package com.dravenix.base.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局默认线程池，用于网络请求和其他后台任务
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 2 CPUs give 4 threads and 8 CPUs give 9.
     */
    private static final int CORE_POOL_SIZE = Math.max(4, CPU_COUNT + 1);
    private static final long KEEP_ALIVE_SECONDS = 30L;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed pool to
     * other threads.
     */
    private static volatile DefaultPoolExecutor sInstance;

    public static DefaultPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (sInstance == null) {
                    sInstance = new DefaultPoolExecutor();
                }
            }
        }
        return sInstance;
    }

    private DefaultPoolExecutor() {
        // An unbounded queue with core == max: tasks beyond the core threads wait in line; idle
        // threads time out so the pool costs nothing when unused.
        super(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so threads are named DefaultPool-1, DefaultPool-2 and so on across the
         * factory's lifetime.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DefaultPool-" + mCount.getAndIncrement());
            // Daemon threads do not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    }
}
