/*
 * Treats the condition as dismissed while the device has an active network in the connected state,
 * asking Android's ConnectivityManager on each check.
 */
package io.calvaza.app.conditions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.calvaza.app.ui.state.Dismissible;

public final class NetworkConnectionCondition implements Dismissible {

    private final ConnectivityManager connectivityManager;

    public NetworkConnectionCondition(Context context) {
        // The system service is fetched once at construction and reused for every later check.
        this.connectivityManager
            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override public boolean isDismissed() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or any state other than CONNECTED (such as CONNECTING), yields false.
        return activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
