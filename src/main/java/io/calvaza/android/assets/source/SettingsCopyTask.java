/*
 * Func0 that seeds a directory from the app's packaged assets on first use. The target is fetched
 * from the supplier on each call, and FileTasks.copyAssetTree copies the assetPath tree into it.
 * Once anything exists at that path, repeated calls complete without copying.
 */
package io.calvaza.android.assets.source;

import android.content.res.AssetManager;

import rx.Completable;
import rx.functions.Func0;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;

import io.calvaza.android.d.source.FileTasks;

/**
 * Copies a whole asset tree below the target directory, but only when the target does not exist
 * yet. An existing target is kept as is.
 */
public final class SettingsCopyTask implements Func0<Completable> {
    final Supplier<File> target;
    final AssetManager assetManager;
    final String assetPath;

    public SettingsCopyTask(Supplier<File> target, AssetManager assetManager, String assetPath) {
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
        // Any existing path counts, including a plain file or a partly copied tree.
        if (!file.exists()) {
            try {
                // The empty localPath puts top-level entries directly under the target.
                FileTasks.copyAssetTree(assetManager, assetPath, "", file);
            } catch (IOException e) {
                return Completable.error(e);
            }
        }
        return Completable.complete();
    }
}
