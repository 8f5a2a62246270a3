/*
 * Holds one HashMapCache from string keys to files; every caller gets that same instance.
 */
package io.calvaza.app.j.cache;

import io.calvaza.app.store.cache.Cache;
import io.calvaza.app.store.cache.HashMapCache;

import java.io.File;

public final class FileCaches {
    private static HashMapCache<String, File> fileCache = new HashMapCache<>();

    public static Cache<String, File> getFileCache() {
        return fileCache;
    }
}
