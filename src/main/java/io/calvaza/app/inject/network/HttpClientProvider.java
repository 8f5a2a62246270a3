/*
 * Lazily builds one OkHttpClient with a LoaderInterceptor and a disk cache in a "default" folder
 * under the app cache directory, then returns that same instance on later calls.
 */
package io.calvaza.app.inject.network;

import java.io.File;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.loader.interceptor.LoaderInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HttpClientProvider {

    public static OkHttpClient httpClient;


    public static OkHttpClient getHttpClient() {

        // Because httpClient is public, a client assigned to it before the first call is returned
        // as is, and no cache is created.
        if (HttpClientProvider.httpClient == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new LoaderInterceptor());

            if (HttpClientProvider.cache == null) {
                File cacheDirectory = new File(AppContext.getContext().getCacheDir(), "default");
                // The maximum size is 32 * 1024 * 1024 = 33,554,432 bytes.
                HttpClientProvider.cache = new Cache(cacheDirectory, 32 * 1024 * 1024);
            }
            httpClientBuilder.cache(HttpClientProvider.cache);


            HttpClientProvider.httpClient = httpClientBuilder.build();
        }

        return HttpClientProvider.httpClient;
    }

    public static Cache cache;

    public static OkHttpClient sharedHttpClient;

    public static Cache sharedCache;
}
