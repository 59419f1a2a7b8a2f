// Replacement for the fxlib thread helper: one shared, real cached thread pool.
package com.fxlib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FJThread {
    private static ExecutorService cachedPool;

    public static synchronized ExecutorService getCachedPool() {
        if (cachedPool == null) cachedPool = Executors.newCachedThreadPool();
        return cachedPool;
    }
}
