/*
 * Gives a listener whose four callbacks all do nothing, for places where a ServiceListener is
 * required but no reaction is wanted.
 */
package io.calvaza.android.manager.tourdata.service.listener;

import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;

/**
 * listener that does nothing
 */
public class NoOpListener implements ServiceListener {
    @Override public void onStart(TourDownloadService service, boolean isTourSet, String itemId, int assetCount) { }
    /**
     * onProgress is final, so subclasses can override the start, failure and completion callbacks
     * but not progress.
     */
    @Override public final void onProgress(TourDownloadService service, boolean isTourSet, String itemId, TransformedAsset item) { }
    @Override public void onFailure(TourDownloadService service, boolean isTourSet, String itemId, Throwable t) { }
    @Override public void onComplete(TourDownloadService service, boolean isTourSet, String itemId) { }
}
