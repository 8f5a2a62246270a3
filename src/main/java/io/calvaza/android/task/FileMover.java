package io.calvaza.android.task;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;

public final class FileMover {

    /**
     * Both suppliers are read only when the returned action runs, not when moveFile is called.
     */
    public static c.c.a_2 moveFile(Supplier<File> source, Supplier<File> target) {

        return new c.c.a_2() {
            @Override
            public void call() {
                File sourceFile = source.get();
                File targetFile = target.get();
                // A null or missing source makes the action do nothing, without an error.
                if (sourceFile != null && sourceFile.exists()) {
                    try {
                        org.apache.a.a.a_2.a(sourceFile, targetFile);
                        org.apache.a.a.a_2.b(sourceFile);
                    } catch (IOException e) {
                        // The message names both paths so a failed move can be traced.
                        throw new RuntimeException
                                ("unable to move file " + sourceFile + " to " + targetFile);
                    }
                }
            }
        };
    }
}
