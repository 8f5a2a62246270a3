/*
 * Builds a deferred move: the returned action copies a file or a whole directory to the target,
 * then deletes the source. A null or missing source is skipped, and a copy failure becomes a
 * RuntimeException that leaves the source in place.
 */
package io.calvaza.android.task;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import rx.functions.Action0;

public final class FileMover {

    /**
     * Both suppliers are read only when the returned action runs, not when move is called.
     */
    public static Action0 move(Supplier<File> source, Supplier<File> target) {

        return new Action0() {
            @Override
            public void call() {
                File sourceFile = source.get();
                File targetFile = target.get();
                // Example: a source that no longer exists when the action runs makes the action a
                // no-op.
                if (sourceFile != null && sourceFile.exists()) {
                    try {
                        // The settings-assets and inventory moves hand over folders.
                        if (sourceFile.isDirectory()) {
                            FileUtils.copyDirectory(sourceFile, targetFile);
                        } else {
                            FileUtils.copyFile(sourceFile, targetFile);
                        }
                        // Runs only after a successful copy, and any deletion failure is ignored.
                        FileUtils.deleteQuietly(sourceFile);
                    } catch (IOException e) {
                        throw new RuntimeException
                                ("unable to move file " + sourceFile + " to " + targetFile);
                    }
                }
            }
        };
    }
}
