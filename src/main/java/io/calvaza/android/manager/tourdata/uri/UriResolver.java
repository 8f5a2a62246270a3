package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;

/**
 * Determines URIs for downloaded items.
 */
public interface UriResolver {
    /**
     * Resolvers here return null when no URI can be found for the location.
     */
    Uri resolve(Scope scope, Location2 location);
}
