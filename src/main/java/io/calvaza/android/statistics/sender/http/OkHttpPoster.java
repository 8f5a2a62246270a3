/*
 * Posts event text as a plain UTF-8 body to a URL that is fetched on every call, returning true
 * only for a successful HTTP response. A gate condition is checked first and can stop the post.
 * Failure paths that the code handles return false instead of throwing, and an IOException is
 * logged.
 */
package io.calvaza.android.statistics.sender.http;

import android.util.Log;

import java.io.IOException;

import io.calvaza.android.util.Predicate;
import io.calvaza.android.common.Supplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HttpPoster implementation based on OkHttp.
 */
public class OkHttpPoster implements HttpPoster {

    private static final String TAG = OkHttpPoster.class.getSimpleName();

    private final Predicate<Void> condition;
    private final OkHttpClient client;
    private final Supplier<String> urlSupplier;

    public OkHttpPoster(Predicate<Void> condition, OkHttpClient client,
                        Supplier<String> urlSupplier) {

        this.condition = condition;
        this.client = client;
        this.urlSupplier = urlSupplier;
    }

    @Override
    public final boolean post(String payload) {
        // When the condition is false, no request is built or sent, so a caller such as
        // BufferFlusher keeps the events.
        if (!condition.test(null)) {
            return false;
        }
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse("text/plain; charset=utf-8"), payload);
        // The URL is read from the supplier on every post, so a changed URL applies from the next
        // call.
        final Request request = new Request.Builder()
                .url(urlSupplier.get())
                .post(requestBody)
                .build();

        try {
            // execute blocks until the response arrives, so this call must run off the main
            // thread. OkHttp counts status codes 200 to 299 as successful.
            final Response response = client.newCall(request).execute();
            final boolean success = response.isSuccessful();
            // Closing the response releases its connection, and the response body is never read.
            response.close();
            return success;
        } catch (IOException e) {
            Log.e(TAG, "Error posting events.", e);
            return false;
        }
    }

}
