package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.MetadataStore;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;

/**
 * Resolves URIs as normal, using the downloaded successfully resource if possible, or else a configured fallback URI
 */
public final class FallbackUriResolver implements UriResolver {

    private final UriResolver primary;
    private final UriResolver fallback;
    private final MetadataStore keyProvider;
    private final ItemLookup lookup;

    public FallbackUriResolver(MetadataStore keyProvider, UriResolver primary, UriResolver fallback, ItemLookup lookup) {
        this.keyProvider = keyProvider;
        this.primary = primary;
        this.fallback = fallback;
        this.lookup = lookup;
    }

    @Override
    public final Uri resolve(Scope scope, TransformedAsset asset) {
        // A null asset resolves to null without consulting either resolver.
        if(asset == null) {
            return null;
        } else {
            Uri uri = primary.resolve(scope, asset);
            AssetFile file = lookup.find(scope, asset);
            // Falls back when the primary gives nothing, no file is found, or the file's
            // md5 differs from the value stored for this scope and asset pid. A null
            // stored value also counts as a difference. The fallback's result is returned even if
            // null.
            if(uri == null || file == null || !file.md5.equals(keyProvider.read(scope, asset.pid))) {
                uri = fallback.resolve(scope, asset);
            }
            return uri;
        }
    }
}
