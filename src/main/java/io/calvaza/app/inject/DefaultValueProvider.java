/*
 * Reads the stored locale string from the app preferences on every call, so a newly saved choice
 * takes effect at the next call to get.
 */
package io.calvaza.app.inject;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.ui.app.AppContext;

/**
 * The current language as the user chose it ("user-locale", e.g. fr_FR); before any choice, fr_FR,
 * the content's default language (LocaleRepositoryFactory), so the texts match the tours.
 */
public final class DefaultValueProvider implements Supplier<String> {
    @Override
    public String get() {
        return AppContext.getPreferences().getString("user-locale", "fr_FR");
    }
}
