/*
 * Maps a resource URI to the absolute path of a file inside a supplied cache directory, which is
 * fetched from the Supplier on each call. Unsupported or blank URIs are logged and produce null.
 */
package io.calvaza.android.parsing;

import java.io.File;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.style.Logger;

// Maps remote and file URIs, and wzasset:// names, to paths in the cache directory.
public final class UriResolver implements Converter {

    private final Supplier<File> cacheDirectory;

    private final Converter<String, String> assetNames;

    private final Logger reporter;

    public UriResolver(Supplier<File> cacheDirectory, Converter<String, String> assetNames, Logger reporter) {
        this.cacheDirectory = cacheDirectory;
        this.assetNames = assetNames;
        this.reporter = reporter;
    }

    @Override
    public Object convert(Object from) {
        final String uri = (String)from;
        if(StringUtils.isNotBlank(uri)) {
            // Scheme prefixes are matched case-sensitively.
            if(uri.startsWith("http://")
            || uri.startsWith("https://")
            || uri.startsWith("file://")) {

                // The file name keeps its leading slash, so a URI ending in "/a/b.png" gives
                // "/b.png", which File resolves as a child of the cache directory; any query
                // string stays in the name.
                final String fileName = uri.substring(uri.lastIndexOf("/"));
                final File file = new File(cacheDirectory.get(), fileName);
                return file.getAbsolutePath();
            }
            else if(uri.startsWith("wzasset://")) {
                final String assetPrefix = "wzasset://";
                // Everything after the prefix goes to the asset-name converter, whose result names
                // the file in the cache directory.
                final String assetName = uri.substring(assetPrefix.length());
                final String fileName = assetNames.convert(assetName);
                final File file = new File(cacheDirectory.get(), fileName);
                return file.getAbsolutePath();
            }
        }
        reporter.log("Not supported uri: " + uri);
        return null;
    }
}
