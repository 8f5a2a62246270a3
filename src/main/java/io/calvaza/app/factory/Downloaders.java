package io.calvaza.app.factory;

import com.a.a.t;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.inject.network.HttpClientProvider;
import io.calvaza.app.loader.OkHttpDownloader;

public final class Downloaders {
    private static t downloader;

    public static t getDownloader() {
        // Built on the first call and reused afterwards.
        if (downloader == null) {
            t.a_2 builder = new t.a_2(AppContext.getContext());
            OkHttpDownloader httpDownloader = new OkHttpDownloader(HttpClientProvider.getHttpClient());
            // The builder is fresh, so this check passes unless its field was set elsewhere
            // beforehand.
            if (builder.a != null) {
                throw new IllegalStateException("Downloader already set.");
            }
            builder.a = httpDownloader;
            downloader = builder.a();
        }
        return downloader;
    }

}
