/*
 * Turns the file the lookup chooses into a file-scheme URI under a base directory, or null when
 * the lookup finds no file.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;

/**
 * Resolves absolute {@code file:///} URIs using a file lookup
 */
public final class FileUriResolver implements UriResolver {

    private final String basePath;
    private final ItemLookup lookup;

    public FileUriResolver(String basePath, ItemLookup lookup) {
        // Trailing slashes are removed here, and leading slashes are removed from the file path in
        // resolve. So /data/tours/ and /a.png join as /data/tours/a.png with a single separator.
        this.basePath = basePath.replaceAll("(/)+$", "");
        this.lookup = lookup;
    }

    @Override
    public final Uri resolve(Scope scope, TransformedAsset asset) {
        AssetFile file = lookup.find(scope, asset);
        return (file == null) ?
                null :
                new Uri.Builder()
                        .scheme("file")
                        .authority("")
                        .path(basePath)
                        .appendEncodedPath(file.path.replaceFirst("^(/)+", ""))
                        .build();
    }

}
