/*
 * Logs the start, failure and completion of each tour update under the given tag. The other
 * callbacks keep NoOpListener's behavior.
 */
package io.calvaza.app.services.update;

import android.util.Log;

import io.calvaza.android.manager.tourdata.service.TourDownloadService;
import io.calvaza.android.manager.tourdata.service.listener.NoOpListener;

public final class LoggingUpdateListener extends NoOpListener {

    private final String tag;

    public LoggingUpdateListener(String tag) {
        this.tag = tag;
    }

    @Override public final void onStart(TourDownloadService service, boolean forced, String urn,
                                        int missingContent) {
        // For example, a URN "x" with 3 missing items gives "update started for x. 3 items are
        // missing."
        Log.i(tag, "update started for " + urn + ". " + missingContent + " items are missing.");
    }

    @Override public final void onFailure(TourDownloadService service, boolean forced, String urn,
                                      Throwable t) {
        // The Throwable is passed to Log.e, so its stack trace is logged at error level together
        // with the message.
        Log.e(tag, "update error for " + urn + ".", t);
    }

    @Override public final void onComplete(TourDownloadService service, boolean forced, String urn) {
        Log.i(tag, "update completed for " + urn + ".");
    }

}
