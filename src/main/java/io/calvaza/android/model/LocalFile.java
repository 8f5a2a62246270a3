package io.calvaza.android.model;

import java.io.File;

/**
 * Pairs a file with its URL; both may be null if unset.
 */
public final class LocalFile {
    public final File file;
    public final String url;


    public LocalFile(LocalFileBuilder localFileBuilder) {
        file = localFileBuilder.file;
        url = localFileBuilder.url;
    }

    public static final class LocalFileBuilder {
        public File file;
        public String url;
    }
}
