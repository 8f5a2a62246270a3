/*
 * Accepts an activity only if it is a BaseHeaderActivity whose freshly created header config
 * reports the MENU menu type; any other activity, including null, is rejected.
 */
package io.calvaza.app.filter;

import android.app.Activity;

import io.calvaza.android.util.Predicate;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.ui.menu.MenuState;

public final class MenuActivityPredicate implements Predicate<Activity> {

    @Override
    public boolean test(Activity activity) {
        return activity instanceof BaseHeaderActivity
                && ((BaseHeaderActivity) activity).createHeaderConfig().host.getMenuType() == MenuState.MenuType.MENU;
    }
}
