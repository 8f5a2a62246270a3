/*
 * Contract for showing a notification toast for a tour and its params. EMPTY ignores every call
 * and shows nothing.
 */
package io.calvaza.app.views.notification.toast;

import io.calvaza.android.rulesengine.engine.model.NotificationParams;

public interface ToastPresenter {

    void show(String tourId, NotificationParams item);

    ToastPresenter EMPTY = new ToastPresenter() {
        @Override
        public final void show(String tourId, NotificationParams item) {
            // NOOP
        }
    };
}
