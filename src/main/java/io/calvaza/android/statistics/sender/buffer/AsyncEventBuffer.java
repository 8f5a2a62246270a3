/*
 * Writes are queued and return at once, while reads block the caller until the delegate's read has
 * run on the executor.
 */
package io.calvaza.android.statistics.sender.buffer;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * EventBuffer wrapper that runs every access to the delegate on the given executor.
 */
public class AsyncEventBuffer implements EventBuffer {

    private static final String TAG = AsyncEventBuffer.class.getSimpleName();

    private final ExecutorService executor;
    private final EventBuffer delegate;

    public AsyncEventBuffer(ExecutorService executor, EventBuffer delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public final void write(final String events) {
        // The caller neither waits for the delegate write nor sees a failure from it. On a
        // single-threaded executor, queued writes run in call order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.write(events);
            }
        });
    }

    @Override
    public final String read() {
        try {
            // get() waits for the task, so on a single-threaded executor a read runs only after
            // every write queued before it.
            return executor.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return delegate.read();
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            // An interruption or a delegate failure is logged and turned into a null result, the
            // same value FileEventBuffer returns when nothing is stored.
            Log.e(TAG, "Cannot wrap events", e);
        }
        return null;
    }

}
