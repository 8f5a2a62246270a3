/*
 * Wraps the given MenuState in a new NavigationHandlers instance on each call.
 */
package io.calvaza.app.inject.views;

import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.views.navigation.NavigationHandlers;

public final class ViewFactory {

    public static NavigationHandlers create(MenuState menuState) {
        return new NavigationHandlers(menuState);
    }
}
