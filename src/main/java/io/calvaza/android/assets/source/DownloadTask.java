/*
 * Func0 that performs a blocking HTTP GET of url on the calling thread and writes the full body to
 * file. It returns the outcome as an already finished Completable. The request runs inside call,
 * so nothing happens until call is invoked, and every invocation repeats the request.
 */
package io.calvaza.android.assets.source;

import rx.Completable;
import rx.functions.Func0;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Same request as downloadTask, but with a fixed File instead of a Supplier.
 */
public final class DownloadTask implements Func0<Completable> {
    final OkHttpClient client;
    final String url;
    final File file;

    public DownloadTask(OkHttpClient client, String url, File file) {
        this.client = client;
        this.url = url;
        this.file = file;
    }

    @Override
    public final Completable call() {
        return download();
    }

    private Completable download() {
        try {
            // Request remote version
            Request request = new Request.Builder().url(url).build();
            // execute() blocks the calling thread, and a network failure throws an IOException
            // that the catch below turns into an error.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // Write content to file
                FileUtils.deleteQuietly(file);
                // bytes() loads the whole body into memory as is, so images keep their content.
                IOUtils.write(response.body().bytes(), FileUtils.openOutputStream(file));
                return Completable.complete();
            } else {
                // Non-2xx responses are returned as an IOException, and the file is not written.
                response.close();
                String message = "cannot update file from server. got " + response.code() + " " + response.message();
                return Completable.error(new IOException(message));
            }
        } catch (IOException e) {
            // Failures from execute, from reading the body or from writing the file all come back
            // as an error Completable rather than being thrown.
            return Completable.error(e);
        }
    }
}
