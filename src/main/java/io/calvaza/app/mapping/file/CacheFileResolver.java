/*
 * Joins the folder with the name that FileNameResolver extracts. Urls that end in the same name,
 * such as a/x.png and b/x.png, therefore resolve to the same file.
 */
package io.calvaza.app.mapping.file;

import io.calvaza.android.common.Converter;

import java.io.File;

/**
 * The file in the given folder that a url is copied to, named after the url's file name.
 */
public final class CacheFileResolver implements Converter<String, File> {

    private final File folder;
    private final FileNameResolver fileNameResolver;

    public CacheFileResolver(File folder, FileNameResolver fileNameResolver) {
        this.folder = folder;
        this.fileNameResolver = fileNameResolver;
    }

    @Override
    public File convert(String url) {
        return new File(folder, fileNameResolver.convert(url));
    }
}
