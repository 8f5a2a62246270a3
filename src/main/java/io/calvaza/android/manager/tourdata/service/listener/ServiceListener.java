package io.calvaza.android.manager.tourdata.service.listener;

import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;

/**
 * Listener for an implementation of {@link TourDownloadService}
 */
public interface ServiceListener {


    /**
     * Notifies listener when download has begun
     * @param service The running service
     * @param isTourSet whether the item being downloaded is a tour set
     * @param itemId The item id
     * @param assetCount The number of assets being downloaded.
     */
    void onStart(TourDownloadService service, boolean isTourSet, String itemId, int assetCount);

    /**
     * Notifies listener that the download has failed
     */
    void onFailure(TourDownloadService service, boolean isTourSet, String itemId, Throwable t);


    /**
     * Reports progress of the current operation
     */
    void onProgress(TourDownloadService service, boolean isTourSet, String itemId, TransformedAsset item);

    /**
     * Notifies listener that the download has finished. It is called with the same service, item
     * flag and id as onStart.
     */
    void onComplete(TourDownloadService service, boolean isTourSet, String itemId);
}
