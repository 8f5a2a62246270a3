package io.calvaza.android.d.source;

import android.content.res.AssetManager;

import c.c.d;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;

/**
 * Copies the asset without checking whether the target already exists. IO errors are returned, not
 * thrown.
 */
public final class FileTasks$2 implements d {
    final Supplier target;
    final AssetManager assetManager;
    final String assetPath;

    public FileTasks$2(Supplier target, AssetManager assetManager, String assetPath) {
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

        try {
            org.apache.a.a.a_2.a(assetManager.open(assetPath), file_);
        } catch (IOException e) {
            return c.a_2.a(e);
        }
        return c.a_2.a();
    }
}
