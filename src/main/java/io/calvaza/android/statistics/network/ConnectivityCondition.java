/*
 * Tests whether the device currently has an active network that is connected or connecting.
 */
package io.calvaza.android.statistics.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.calvaza.android.util.Predicate;

public final class ConnectivityCondition implements Predicate<Void> {

    private final ConnectivityManager connectivityManager;

    public ConnectivityCondition(Context context) {
        // The connectivity manager is looked up only once, at construction.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean test(Void subject) {
        // No active network yields null and therefore false, while a network that is still
        // connecting already counts as true. The subject is ignored.
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

}
