/*
 * Adapts an OkHttp client to Picasso's Downloader. Each load turns Picasso's network-policy flags
 * into an OkHttp cache directive, runs the request synchronously, and returns the body stream
 * together with whether the cache supplied it. shutdown closes the client's response cache when it
 * has one.
 */
package io.calvaza.app.loader;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class OkHttpDownloader implements Downloader {

    private final Call.Factory callFactory;
    private final Cache responseCache;

    public OkHttpDownloader(OkHttpClient client) {
        callFactory = client;
        responseCache = client.cache();
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no flags, so no cache directive is added and OkHttp's normal caching
        // applies.
        if (networkPolicy != 0) {
            // When offline only, FORCE_CACHE is used and the disk-cache flags are not consulted.
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // noCache makes OkHttp revalidate with the server instead of reusing a stored
                // response; noStore keeps this response out of the disk cache.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        okhttp3.Response response = callFactory.newCall(builder.build()).execute();

        int responseCode = response.code();
        // For codes of 300 and above, the body is closed before throwing so the connection is
        // released; the code travels in the ResponseException.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // A non-null cacheResponse means the cache took part in answering, including a conditional
        // hit that was revalidated.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // The body stream is left open for the caller to read and close; contentLength is -1 when
        // the length is unknown.
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        if (responseCache != null) {
            try {
                responseCache.close();
            } catch (IOException ignored) {
            }
        }
    }

}
