package io.calvaza.android.task;

import c.c.d;

import java.io.File;

/**
 * Deletes the given files when called.
 */
public final class DeleteFilesTask implements d {
    /**
     * Files are handled in array order; a null array throws NullPointerException on call.
     */
    final File[] files;

    public DeleteFilesTask(File[] files) {
        this.files = files;
    }

    @Override
    public Object call() {
        for (File file : files) {
            org.apache.a.a.a_2.b(file);
        }
        return c.a_2.a();
    }
}
