/*
 * Holds three single-thread executors, created when the class loads and shared by the whole
 * process: one for database schedulers, one for worker tasks and one for callbacks. Each runs its
 * tasks one at a time, in submission order.
 */
package io.calvaza.app.factory;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.database.DatabaseHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Each call makes a new DatabaseQuery, but every one of them gets the same dbExecutor.
     */
    public static Database createDbScheduler() {
        return new DatabaseQuery(dbExecutor, DatabaseHelper.create());
    }

    public static ExecutorService getWorkerExecutor() {
        return workerExecutor;
    }

    public static Executor getCallbackExecutor() {
        return callbackExecutor;
    }
}
