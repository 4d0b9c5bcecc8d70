package com.lannevel.union.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's one shared thread pool.
 */
public final class ExecutorServiceFactory {

    private static ExecutorService threadPool;

    /** The shared fixed pool, made with the size of the first call. */
    public static synchronized ExecutorService getThreadPool(int size) {
        // Later sizes are ignored: if the first call passes 6, every caller shares six threads.
        // synchronized keeps two first calls from making two pools.
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(size);
        }
        return threadPool;
    }
}
