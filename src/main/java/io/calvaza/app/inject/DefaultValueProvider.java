package io.calvaza.app.inject;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.ui.app.AppContext;

/**
 * The current language as the user chose it ("user-locale", e.g. fr_FR); before any choice,
 * "default", the section settings.json falls back to.
 */
public final class DefaultValueProvider implements Supplier<String> {
    @Override
    public String get() {
        return AppContext.getPreferences().getString("user-locale", "default");
    }
}
