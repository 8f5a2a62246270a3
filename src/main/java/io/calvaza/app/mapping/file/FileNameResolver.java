/*
 * Cuts at the first ? or #, then keeps the text after the last slash, so "a/b.mp3?x=1" gives
 * "b.mp3". A string without a slash is returned whole.
 */
package io.calvaza.app.mapping.file;

import io.calvaza.android.common.Converter;

/**
 * The file name of a url or path: what follows its last slash, without any query.
 */
public final class FileNameResolver implements Converter<String, String> {

    @Override
    public String convert(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
