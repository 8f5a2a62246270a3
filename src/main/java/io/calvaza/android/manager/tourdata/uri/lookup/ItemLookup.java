package io.calvaza.android.manager.tourdata.uri.lookup;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.Label;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

/**
 * Determines the appropriate item to use from a location
 */
public interface ItemLookup {

    /**
     * Returns the label to use for the location, or null when there is none.
     */
    Label find(Scope scope, TransformedAsset location);

}
