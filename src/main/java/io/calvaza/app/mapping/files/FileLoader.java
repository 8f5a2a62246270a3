/*
 * Puts the hex form of the URL's hashCode in front of its last path segment, so equal names from
 * different URLs differ unless their hash codes match. A negative hash prints as eight hex digits
 * without a sign.
 */
package io.calvaza.app.mapping.files;

import android.content.Context;
import android.net.Uri;

import io.calvaza.android.common.Converter;

import java.io.File;

/**
 * The local file for a URL in the app's cache folder, named by the URL's hash and its last path
 * segment: a downloaded archive and the folder it is unpacked to (keyed by the archive's file URL)
 * get different files.
 */
public final class FileLoader implements Converter<String, File> {

    private final Context context;

    public FileLoader(Context context) {
        this.context = context;
    }

    @Override
    public File convert(String url) {
        return new File(context.getCacheDir(), Integer.toHexString(url.hashCode()) + "-" + Uri.parse(url).getLastPathSegment());
    }
}
