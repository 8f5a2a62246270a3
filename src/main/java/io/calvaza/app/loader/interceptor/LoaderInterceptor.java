/*
 * An OkHttp interceptor that adds nothing. The chain goes on with the original request, and
 * IOExceptions pass straight to the caller.
 */
package io.calvaza.app.loader.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Forwards the request unchanged and returns OkHttp's response as is.
 */
public final class LoaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
