package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;

/**
 * Resolves to the file's remote URL if one is set, or else delegates to a fallback resolver
 */
public final class UrlUriResolver implements UriResolver {

    private final UriResolver fallback;
    private final ItemLookup lookup;

    public UrlUriResolver(ItemLookup lookup, UriResolver fallback) {
        this.lookup = lookup;
        this.fallback = fallback;
    }
    @Override
    public final Uri resolve(Scope scope, TransformedAsset asset) {
        AssetFile file = lookup.find(scope, asset);
        // file.url holds the remote URL. A null or empty value, or no file at all, sends the
        // request on to the fallback resolver.
        String remoteUrl = (file == null) ? null : file.url;
        if(StringUtils.isNotEmpty(remoteUrl)) {
            return Uri.parse(remoteUrl);
        } else {
            return fallback.resolve(scope, asset) ;
        }
    }
}
