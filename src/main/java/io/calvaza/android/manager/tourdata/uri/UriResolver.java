package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

/**
 * Determines URIs for downloaded items.
 */
public interface UriResolver {
    /**
     * Resolvers here return null when no URI can be found for the asset.
     */
    Uri resolve(Scope scope, TransformedAsset asset);
}
