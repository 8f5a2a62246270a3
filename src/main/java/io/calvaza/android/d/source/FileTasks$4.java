package io.calvaza.android.d.source;

import c.c.d;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.a.a.c_2;

/**
 * Same request as downloadTask, but with a fixed File instead of a Supplier.
 */
public final class FileTasks$4 implements d {
    final OkHttpClient client;
    final String url;
    final File file;

    public FileTasks$4(OkHttpClient client, String url, File file) {
        this.client = client;
        this.url = url;
        this.file = file;
    }

    @Override
    public final Object call() {
        return download();
    }

    private c.a_2 download() {
        try {
            // Request remote version
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // Write content to file
                org.apache.a.a.a_2.b(file);
                // string() loads the whole body into memory and decodes it as text, so this suits
                // text content.
                c_2.a(response.body().string(), org.apache.a.a.a_2.a(file));
                return c.a_2.a();
            } else {
                // Non-2xx responses are returned as an IOException, and the file is not written.
                String message = "cannot update file from server. got " + response.code() + " " + response.message();
                return c.a_2.a(new IOException(message));
            }
        } catch (IOException e) {
            return c.a_2.a(e);
        }
    }
}
