/*
 * Stores the user's chosen language under the "user-locale" preference key and falls back to a
 * fixed default locale when nothing is stored. The list of offered languages comes from the
 * system-locale supplier, not from preferences.
 */
package io.calvaza.app.data2;

import io.calvaza.android.common.Supplier;
import io.calvaza.app.data.PreferenceStore;
import io.calvaza.app.data.UserPrefs;

import java.util.List;

public final class UserLocaleRepository implements UserPrefs {

    private final PreferenceStore preferences;

    private final Supplier<List<String>> systemLocales;
    private final String defaultLocale;

    public UserLocaleRepository(PreferenceStore preferences, String defaultLocale,
                                Supplier<List<String>> systemLocales) {
        this.preferences = preferences;
        this.defaultLocale = defaultLocale;
        this.systemLocales = systemLocales;
    }

    @Override
    public void setLanguage(String language) {
        preferences.putString("user-locale", language);
    }

    @Override
    public String getLanguage() {
        // Returns the stored value as is, so this can be null when no language has been set,
        // unlike getLocale.
        return preferences.getString("user-locale");
    }

    @Override
    public String getLocale() {
        String locale = preferences.getString("user-locale");
        // Only null is replaced by defaultLocale; a stored empty string is returned unchanged.
        if (locale == null) return defaultLocale;
        return locale;
    }

    @Override
    public rx.Observable<String> getLanguages() {
        // The supplier is called when getLanguages runs, not when the observable is subscribed,
        // and each list entry is emitted in list order.
        return rx.Observable.from(systemLocales.get());
    }
}
