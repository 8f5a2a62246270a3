/*
 * Holds one Application reference in a static field that is shared by every AppHolder instance.
 * getApplication throws a RuntimeException until setApplication has stored a non-null value.
 */
package io.calvaza.android.ui;

import android.app.Application;
import android.support.annotation.NonNull;

public final class AppHolder {

    private static Application application;

    @NonNull
    public synchronized Application getApplication() {
        if (application == null) {
            throw new RuntimeException("Application reference not set!");
        }
        return application;
    }

    public synchronized void setApplication(final Application application) {
        AppHolder.application = application;
    }

}
