/*
 * Creates a FileDownloader from three nested loaders, one each for the application's assets, for
 * file URIs and for an HTTP client, with each outer loader wrapping the next. AppContext must
 * already hold a context before the first call, because the assets and loaders are taken from it.
 */
package io.calvaza.app.inject.network;

import android.content.Context;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.data.download.FileDownloader;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.loader.AssetFileLoader;
import io.calvaza.app.loader.FileUriLoader;
import io.calvaza.app.loader.HttpFileLoader;

/**
 * Builds a new loader chain on every call; only the HTTP client underneath is shared between
 * chains.
 */
public final class FileDownloaderFactory {

    public static FileDownloader create() {
        final Context context = AppContext.getContext();

        // AssetFileLoader is the outermost loader. It wraps FileUriLoader, which wraps
        // HttpFileLoader. The asset and HTTP loaders each get their own createFileLoader() result.
        return new AssetFileLoader(
                        context.getAssets(),
                        RepositoryFactory.createFileLoader(),
                        new FileUriLoader(
                                new HttpFileLoader(
                                        HttpClientProvider.getHttpClient(),
                                        RepositoryFactory.createFileLoader())));
    }
}
