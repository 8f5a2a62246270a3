/*
 * Builds a URI for an asset by appending the path of the file the lookup chooses to a fixed base
 * URI. It returns null when the lookup finds no file.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;

/**
 * Resolves relative URIs based on a specified parsed {@link Uri}  and a resource path
 */
public final class BaseUriResolver implements UriResolver {
    private final Uri baseUri;
    private final ItemLookup lookup;

    public BaseUriResolver(String baseUri, ItemLookup lookup) {
        this.baseUri = Uri.parse(baseUri);
        this.lookup = lookup;
    }


    @Override
    public final Uri resolve(Scope scope, TransformedAsset asset) {
        AssetFile file = lookup.find(scope, asset);
        // Leading slashes are stripped so the file path is appended as a child of the base. For
        // example, //img/a.png becomes img/a.png under the base.
        return (file == null) ?
                null :
                baseUri.buildUpon().appendEncodedPath(file.path.replaceFirst("^(/)+", "")).build();
    }

}
