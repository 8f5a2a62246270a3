/*
 * Takes the text after the last dot of the file name, lower-cases it and looks it up in
 * MimeTypeMap, so "photo.JPG" gives the type for "jpg". A name without a dot is used whole as the
 * extension, and an unknown extension gives null.
 */
package io.calvaza.app.mapping.share;

import android.webkit.MimeTypeMap;

import io.calvaza.android.common.Converter;
import io.calvaza.app.mapping.file.FileNameResolver;

import java.io.File;

/**
 * The mime type of a file, from the extension of its name.
 */
public final class FileTypeMapper implements Converter<File, String> {

    private final FileNameResolver fileNameResolver;
    private final MimeTypeMap mimeTypeMap;

    public FileTypeMapper(FileNameResolver fileNameResolver, MimeTypeMap mimeTypeMap) {
        this.fileNameResolver = fileNameResolver;
        this.mimeTypeMap = mimeTypeMap;
    }

    @Override
    public String convert(File file) {
        String name = fileNameResolver.convert(file.getPath());
        return mimeTypeMap.getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }
}
