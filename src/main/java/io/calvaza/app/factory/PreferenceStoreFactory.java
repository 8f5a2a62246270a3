/*
 * Each call wraps the app's shared preferences and a newly obtained editor in a new
 * SharedPreferencesStore.
 */
package io.calvaza.app.factory;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.data.PreferenceStore;
import io.calvaza.app.data2.SharedPreferencesStore;

public final class PreferenceStoreFactory {
    public static PreferenceStore createStore() {
        return new SharedPreferencesStore(AppContext.getPreferences(), AppContext.getPreferences().edit());
    }
}
