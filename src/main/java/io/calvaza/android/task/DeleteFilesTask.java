/*
 * Deletes each given file or directory quietly, ignoring failures, then returns an already
 * completed Completable. Deletion therefore happens during call itself, not on subscription.
 */
package io.calvaza.android.task;

import org.apache.commons.io.FileUtils;

import rx.Completable;
import rx.functions.Func0;

import java.io.File;

/**
 * Deletes the given files when called.
 */
public final class DeleteFilesTask implements Func0<Completable> {
    final File[] files;

    public DeleteFilesTask(File[] files) {
        this.files = files;
    }

    @Override
    public Completable call() {
        for (File file : files) {
            FileUtils.deleteQuietly(file);
        }
        return Completable.complete();
    }
}
