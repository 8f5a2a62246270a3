/*
 * Action0 that makes the shared service settings reread themselves each time it is invoked; it
 * keeps no state.
 */
package io.calvaza.android.assets;

import rx.functions.Action0;

public final class CompletionTracker implements Action0 {

    public CompletionTracker() {
    }

    @Override
    public void call() {
        // Rereads service settings; AssetSources.serviceConfig must be assigned first.
        AssetSources.serviceConfig.reload();
    }
}
