/*
 * Action that re-reads the process-wide service settings through AssetSources.serviceConfig, which
 * must be assigned before it runs.
 */
package io.calvaza.android.assets;

import rx.functions.Action0;

final class ManifestReload implements Action0 {
    /**
     * The reference to the outer object.
     */
    private final ManifestSync outer;

    ManifestReload(ManifestSync outer) {
        this.outer = outer;
    }

    @Override
    public void call() {
        AssetSources.serviceConfig.reload();
    }
}
