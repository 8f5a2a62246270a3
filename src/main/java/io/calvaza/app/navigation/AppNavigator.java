/*
 * Drives UpdateService. open starts the service with the item id and a flag telling whether the id
 * equals the account's root pid, and close stops it. setLastTourId saves the id under
 * "system-last-tour-id" in a newly created preference store.
 */
package io.calvaza.app.navigation;

import android.content.Context;
import android.content.Intent;

import io.calvaza.app.data.Account;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.nav.Navigator;
import io.calvaza.app.services.update.UpdateService;

/**
 * Starts the background sync of a tour or of the tour set in UpdateService.
 */
public final class AppNavigator implements Navigator {

    private final Context context;
    private final Account account;

    public AppNavigator(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public void open(String projectId) {
        // The content's root pid (contents.pid) names the tour set; any other id is a single tour.
        context.startService(new Intent(context, UpdateService.class)
                .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", projectId)
                .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", projectId.equals(account.getRootPid())));
    }

    @Override
    public void close() {
        // stopService ends the service no matter how many open calls started it.
        context.stopService(new Intent(context, UpdateService.class));
    }

    @Override
    public void setLastTourId(String tourId) {
        PreferenceStoreFactory.createStore().putString("system-last-tour-id", tourId);
    }
}
