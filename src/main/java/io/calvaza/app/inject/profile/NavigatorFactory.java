/*
 * Builds a Navigator backed by AppNavigator. It gets the application context and the Account whose
 * root pid decides whether an opened id is the tour set.
 */
package io.calvaza.app.inject.profile;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.nav.Navigator;
import io.calvaza.app.inject.repository.ServerUrlProviderFactory;
import io.calvaza.app.navigation.AppNavigator;

public final class NavigatorFactory {

    /**
     * Each navigator gets a new ServerUrlProvider from ServerUrlProviderFactory.
     */
    public static Navigator create() {
        return new AppNavigator(AppContext.getContext(),
                ServerUrlProviderFactory.create());
    }
}
