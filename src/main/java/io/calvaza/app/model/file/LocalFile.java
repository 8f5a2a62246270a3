/*
 * Groups a File with a name and a path string, copied from a Builder that has no build method, so
 * callers pass the Builder to the constructor.
 */
package io.calvaza.app.model.file;

import java.io.File;

public final class LocalFile {

    public final File file;
    public final String name;
    public final String path;

    public LocalFile(Builder builder) {
        file = builder.file;
        name = builder.name;
        path = builder.path;
    }

    public static final class Builder {
        public File file;
        public String name;
        public String path;
    }
}
