/*
 * Appends the id, unescaped, to a fixed custom-scheme share URI; null becomes "null".
 */
package io.calvaza.app.share;

import io.calvaza.app.data.resolve.PathResolver;

public final class PoiShareUrlBuilder implements PathResolver {

    @Override
    public final String resolve(String poiId) {
        return "calvaza://local/poi:share?id=" + poiId;
    }
}
