/*
 * Func0 that copies one packaged asset from AssetManager into the file given by target,
 * overwriting whatever is there. The target is fetched from the supplier on every call, so a
 * supplier that returns a different File changes the destination per call.
 */
package io.calvaza.android.assets.source;

import android.content.res.AssetManager;

import rx.Completable;
import rx.functions.Func0;

import io.calvaza.android.common.Supplier;

import java.io.File;

import org.apache.commons.io.FileUtils;
import java.io.IOException;

/**
 * Copies the asset without checking whether the target already exists. IO errors are returned, not
 * thrown.
 */
public final class ManifestCopyTask implements Func0<Completable> {
    final Supplier<File> target;
    final AssetManager assetManager;
    final String assetPath;

    public ManifestCopyTask(Supplier<File> target, AssetManager assetManager, String assetPath) {
        this.target = target;
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public final Completable call() {
        return copy();
    }

    private Completable copy() {
        File file = target.get();

        try {
            // Commons IO creates missing parent directories and closes the asset input stream
            // after copying.
            FileUtils.copyInputStreamToFile(assetManager.open(assetPath), file);
        } catch (IOException e) {
            return Completable.error(e);
        }
        return Completable.complete();
    }
}
