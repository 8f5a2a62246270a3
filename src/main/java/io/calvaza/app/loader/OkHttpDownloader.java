package io.calvaza.app.loader;

import android.net.Uri;

import com.a.a.j;
import com.a.a.q;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpDownloader implements j {

    private final Call.Factory callFactory;
    private final Cache responseCache;

    public OkHttpDownloader(OkHttpClient client) {
        callFactory = client;
        responseCache = client.cache();
    }

    @Override
    public j.a_2 a(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sends the request with no explicit cache control.
        if (networkPolicy != 0) {
            // When q.c holds, FORCE_CACHE is used and q.a and q.b are not consulted.
            if (q.c(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // Otherwise each flag that is not set adds its own directive, so zero, one or both
                // of noCache and noStore can apply.
                if (!q.a(networkPolicy)) {
                    builder.noCache();
                }
                if (!q.b(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        Response response = callFactory.newCall(builder.build()).execute();

        int responseCode = response.code();
        // Redirect statuses count as failures too. The body is closed before throwing so OkHttp
        // can release the connection.
        if (responseCode >= 300) {
            response.body().close();
            throw new j.b_2(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // OkHttp sets cacheResponse whenever the cache took part, including a cached copy that was
        // revalidated over the network.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // OkHttp reports contentLength as -1 when the length is unknown.
        return new j.a_2(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

}
