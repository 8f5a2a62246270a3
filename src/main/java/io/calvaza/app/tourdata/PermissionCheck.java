/*
 * Describes a permission as three asynchronous answers: whether it is granted, a message and a
 * PendingIntent. EMPTY reports granted, with an empty message and a null intent.
 */
package io.calvaza.app.tourdata;

import android.app.PendingIntent;

import rx.Single;

public interface PermissionCheck {

    Single<Boolean> isGranted();

    Single<String> getMessage();

    Single<PendingIntent> getIntent();

    PermissionCheck EMPTY = new PermissionCheck() {
        @Override
        public final Single<Boolean> isGranted() {
            return Single.just(Boolean.TRUE);
        }

        @Override
        public final Single<String> getMessage() {
            return Single.just("");
        }

        @Override
        public final Single<PendingIntent> getIntent() {
            return Single.just((PendingIntent) null);
        }
    };
}
