/*
 * Picks the toast presenter for a rules-engine notification context.
 */
package io.calvaza.app.mapping.converters;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.app.views.notification.toast.PoiToastPresenter;
import io.calvaza.app.views.notification.toast.ToastPresenter;

public final class NotificationViewFactory implements Converter {

    @Override public Object convert(Object object) {
        NotificationContext context = (NotificationContext) object;
        // Only a non-null context whose JS key equals "1" gets a POI toast; a null context or any
        // other key gets the static empty presenter.
        return context != null && context.getJsKey().equals("1")
            ? new PoiToastPresenter() : ToastPresenter.EMPTY;
    }
}
