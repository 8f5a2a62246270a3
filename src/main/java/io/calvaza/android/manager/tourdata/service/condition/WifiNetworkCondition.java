/*
 * Lets a download job go ahead only while the device's active network is a Wi-Fi network in the
 * CONNECTED state. The tour-set flag and item id are ignored.
 */
package io.calvaza.android.manager.tourdata.service.condition;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * determines whether or not to proceed with the download if there is an active wifi connection
 */
public class WifiNetworkCondition implements NetworkCondition {

    private final ConnectivityManager connectivityManager;

    public WifiNetworkCondition(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isSatisfied(boolean isTourSet, String itemId) {
        // getActiveNetworkInfo returns null when no network is active. The first test turns that
        // into false rather than a NullPointerException.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null
                && networkInfo.getState() == NetworkInfo.State.CONNECTED
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
