/*
 * Callback that receives a download service, a pages-sync flag and a tour id.
 */
package io.calvaza.android.manager.tourdata.sync;

import io.calvaza.android.manager.tourdata.service.TourDownloadService;

public interface SyncCallback {
    void onResult(TourDownloadService downloadService, boolean pagesSync, String tourId);
}
