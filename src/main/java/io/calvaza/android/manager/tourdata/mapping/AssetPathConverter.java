/*
 * Maps file Uris under the asset root to the relative paths AssetManager expects.
 */
package io.calvaza.android.manager.tourdata.mapping;

import android.net.Uri;

import io.calvaza.android.common.Converter;

/**
 * Turns a file:///android_asset/ Uri, as built by {@link AssetUriMapper}, into the path
 * AssetManager opens; any other Uri gives an empty path.
 */
public final class AssetPathConverter implements Converter<Uri, String> {

    private static final String ASSET_ROOT = "/android_asset/";

    @Override
    public String convert(final Uri source) {
        final String path = source == null ? null : source.getPath();
        if (!"file".equals(source == null ? null : source.getScheme()) || path == null || !path.startsWith(ASSET_ROOT)) {
            return "";
        }
        return path.substring(ASSET_ROOT.length());
    }
}
