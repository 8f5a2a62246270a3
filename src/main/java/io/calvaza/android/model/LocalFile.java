package io.calvaza.android.model;

import java.io.File;

/**
 * Pairs a file with a label; both may be null if unset.
 */
public final class LocalFile {
    public final File file;
    public final String label;


    public LocalFile(LocalFileBuilder localFileBuilder) {
        file = localFileBuilder.file;
        label = localFileBuilder.label;
    }

    public static final class LocalFileBuilder {
        public File file;
        public String label;
    }
}
