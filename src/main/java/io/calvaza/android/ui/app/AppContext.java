/*
 * Gives static access to the application context, its resources and the default shared
 * preferences, all reached through AppHolder.
 */
package io.calvaza.android.ui.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import io.calvaza.android.ui.AppHolder;

public final class AppContext {
    /**
     * Set once when the class loads, so AppHolder must already return the application by then.
     */
    private static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

    public static Context getContext() {
        return new AppHolder().getApplication().getApplicationContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }
}
