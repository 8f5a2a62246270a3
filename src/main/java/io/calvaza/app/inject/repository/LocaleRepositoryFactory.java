/*
 * Builds a new UserLocaleRepository on each call from a fresh preference store, the string "fr_FR"
 * and a LanguageListProvider that reads the tour catalog through a StringListCursorMapper.
 */
package io.calvaza.app.inject.repository;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.mapping.cursor.StringListCursorMapper;
import io.calvaza.app.data2.UserLocaleRepository;
import io.calvaza.app.data.UserPrefs;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.providers.LanguageListProvider;

public final class LocaleRepositoryFactory {

    public static UserPrefs create() {
        return new UserLocaleRepository(PreferenceStoreFactory.createStore(), "fr_FR",
                new LanguageListProvider(TourDataManager.getCatalog(), new StringListCursorMapper()));
    }
}
