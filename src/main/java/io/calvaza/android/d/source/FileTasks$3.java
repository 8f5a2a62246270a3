package io.calvaza.android.d.source;

import android.content.res.AssetManager;

import c.c.d;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;

/**
 * Copies a whole asset tree below the target directory, but only when the target does not exist
 * yet. An existing target is kept as is.
 */
public final class FileTasks$3 implements d {
    final Supplier target;
    final AssetManager assetManager;
    final String assetPath;

    public FileTasks$3(Supplier target, AssetManager assetManager, String assetPath) {
        this.target = target;
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public final Object call() {
        return copy();
    }

    private c.a_2 copy() {
        File file_ = (File) target.get();
        if (!file_.exists()) {
            try {
                // The empty localPath puts top-level entries directly under the target.
                FileTasks.copyAssetTree(assetManager, assetPath, "", file_);
            } catch (IOException e) {
                return c.a_2.a(e);
            }
        }
        return c.a_2.a();
    }
}
