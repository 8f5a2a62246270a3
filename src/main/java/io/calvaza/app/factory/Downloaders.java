/*
 * Lazily builds one Picasso image loader on the first getPicasso call and returns that same
 * instance afterwards; its downloads go through an OkHttpDownloader over the client that
 * HttpClientProvider supplies.
 */
package io.calvaza.app.factory;

import com.squareup.picasso.Picasso;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.inject.network.HttpClientProvider;
import io.calvaza.app.loader.OkHttpDownloader;

public final class Downloaders {
    private static Picasso picasso;

    public static Picasso getPicasso() {
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(AppContext.getContext());
            OkHttpDownloader httpDownloader = new OkHttpDownloader(HttpClientProvider.getHttpClient());
            builder.downloader(httpDownloader);
            picasso = builder.build();
        }
        return picasso;
    }

}
