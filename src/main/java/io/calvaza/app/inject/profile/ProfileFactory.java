package io.calvaza.app.inject.profile;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.nav.Navigator;
import io.calvaza.app.inject.repository.TourDataStoreFactory;
import io.calvaza.app.navigation.AppNavigator;

public final class ProfileFactory {

    /**
     * Each navigator gets a new ServerUrlProvider from TourDataStoreFactory.
     */
    public static Navigator create() {
        return new AppNavigator(AppContext.getContext(),
                TourDataStoreFactory.create());
    }
}
