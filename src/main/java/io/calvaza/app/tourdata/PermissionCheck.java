package io.calvaza.app.tourdata;

import android.app.PendingIntent;

import c.d.e.k;
import c.g_2;

public interface PermissionCheck {

    g_2<Boolean> isGranted();

    g_2<String> getMessage();

    g_2<PendingIntent> getIntent();

    /**
     * Used when no real check applies. Its values never change, and the intent it gives is null,
     * so callers of getIntent must accept null.
     */
    PermissionCheck EMPTY = new PermissionCheck() {
        @Override
        public final g_2<Boolean> isGranted() {
            return k.a(Boolean.TRUE);
        }

        @Override
        public final g_2<String> getMessage() {
            return k.a("");
        }

        @Override
        public final g_2<PendingIntent> getIntent() {
            return k.a((PendingIntent) null);
        }
    };
}
