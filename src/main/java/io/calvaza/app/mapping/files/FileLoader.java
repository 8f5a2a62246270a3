package io.calvaza.app.mapping.files;

import android.content.Context;
import android.net.Uri;

import io.calvaza.android.common.Converter;

import java.io.File;

/**
 * The local file for a URL: its last path segment in the app's cache folder.
 */
public final class FileLoader implements Converter<String, File> {

    private final Context context;

    public FileLoader(Context context) {
        this.context = context;
    }

    @Override
    public File convert(String url) {
        return new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
    }
}
