/*
 * Wraps an open SQLiteDatabase so that each read or write becomes a task on the executor while the
 * caller blocks for the result. query runs the CursorQuery, converts the cursor and closes it on
 * that thread. execute runs a write callback. Both go through await, which unwraps task failures.
 */
package io.calvaza.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.common.Converter;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Runs every query and write on the given executor and waits for it, so a single-thread executor
 * serialises all work on the database.
 */
public final class DatabaseQuery implements Database {

    private final ExecutorService executor;
    private final SQLiteDatabase database;

    public DatabaseQuery(ExecutorService executor, SQLiteDatabase database) {
        this.executor = executor;
        this.database = database;
    }

    @Override
    public <T> T query(final CursorQuery query, final Converter<Cursor, T> converter) {
        return await(new Callable<T>() {
            @Override
            public T call() {
                Cursor cursor = query.query(database);
                try {
                    // The converter must copy out what it needs, because the cursor is closed as
                    // soon as it returns, even when it throws.
                    return converter.convert(cursor);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    @Override
    public void execute(final DatabaseWriteCallback callback) {
        await(new Callable<Void>() {
            @Override
            public Void call() {
                callback.write(database);
                return null;
            }
        });
    }

    private <T> T await(Callable<T> task) {
        try {
            // Must not be called from a task already running on a single-thread executor, because
            // the submitted task could then never start.
            return executor.submit(task).get();
        } catch (ExecutionException e) {
            // A RuntimeException thrown by the task is rethrown as is; any other cause, such as an
            // Error, is wrapped.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get cleared, then wraps the exception.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
