/*
 * A network condition that passes when the caller forces network use or when the given name has a
 * bookmark in the store.
 */
package io.calvaza.app.conditions;

import io.calvaza.android.manager.tourdata.service.condition.NetworkCondition;
import io.calvaza.app.data.BookmarkStore;

public final class ForceFlagFilter implements NetworkCondition {

    private final BookmarkStore settings;

    public ForceFlagFilter(BookmarkStore settings) {
        this.settings = settings;
    }

    @Override public boolean isSatisfied(boolean forceOnNetwork, String name) {
        // A forced call returns true without asking the bookmark store.
        return forceOnNetwork || settings.hasBookmark(name);
    }
}
