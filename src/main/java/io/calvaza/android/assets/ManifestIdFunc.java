/*
 * Key selector for toMap in AssetResolution. It casts each value to Manifest and returns its id,
 * so the definitions map is keyed by manifest id.
 */
package io.calvaza.android.assets;

import rx.functions.Func1;

import io.calvaza.android.model.Manifest;

final class ManifestIdFunc implements Func1 {
    /** The reference to the outer object. */
    private final AssetResolution outer;

    ManifestIdFunc(AssetResolution outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object manifest) {
        return ((Manifest)manifest).id;
    }
}
