/*
 * Fans each download event out to a fixed list of service listeners. Every listener gets the same
 * arguments, in the order the listeners were passed to the constructor.
 */
package io.calvaza.android.manager.tourdata.service.listener;

import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;

import java.util.Arrays;
import java.util.List;

/**
 * Passes
 * notifications on to multiple {@linkplain ServiceListener listeners}
 */
public final class CompositeListener implements ServiceListener {

    private final List<ServiceListener> listeners;

    public CompositeListener(ServiceListener... listeners) {
        // The list keeps the varargs order and any duplicates, so a listener passed twice hears
        // each event twice.
        this.listeners = Arrays.asList(listeners);
    }


    @Override
    public final void onStart(TourDownloadService service, boolean isPack, String packId, int assetCount) {
        // In all four methods, a listener that throws ends the loop. Listeners after it miss the
        // event, and the exception reaches the caller.
        for (ServiceListener listener : listeners) {
            listener.onStart(service,isPack,packId,assetCount);
        }
    }

    @Override
    public final void onProgress(TourDownloadService service, boolean isPack, String packId, TransformedAsset item) {
        for (ServiceListener listener : listeners) {
            listener.onProgress(service,isPack,packId, item);
        }
    }

    @Override
    public final void onFailure(TourDownloadService service, boolean isPack, String packId,Throwable t) {
        for (ServiceListener listener : listeners) {
            listener.onFailure(service,isPack,packId, t);
        }
    }

    @Override
    public final void onComplete(TourDownloadService service, boolean isPack, String packId) {
        for (ServiceListener listener : listeners) {
            listener.onComplete(service,isPack,packId);
        }
    }
}
