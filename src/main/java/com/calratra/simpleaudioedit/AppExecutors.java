/*
 * Holds two process-wide pools of daemon threads, so queued work does not keep the JVM from
 * exiting. Tasks given to runDbIO run one at a time in submission order, while runNetworkIO runs
 * up to three at once. factory numbers threads per pool, giving names such as db-io-1 and
 * network-io-3.
 */
package com.calratra.simpleaudioedit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池：本地文件/媒体库读写走单线程的 dbIO，网络请求走 networkIO。
 * 结果由调用方通过 LiveData.postValue 回到主线程。
 */
public class AppExecutors {

    private static final ExecutorService DB_IO = Executors.newSingleThreadExecutor(factory("db-io"));
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3, factory("network-io"));

    private AppExecutors() {
    }

    public static void runDbIO(Runnable runnable) {
        DB_IO.execute(runnable);
    }

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
