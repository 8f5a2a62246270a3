package io.calvaza.android.manager.tourdata.uri.lookup;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

/**
 * Determines the appropriate file to use for an asset
 */
public interface ItemLookup {

    /**
     * Returns the file to use for the asset, or null when there is none.
     */
    AssetFile find(Scope scope, TransformedAsset asset);

}
