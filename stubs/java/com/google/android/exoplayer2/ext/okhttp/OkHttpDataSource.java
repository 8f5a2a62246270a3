/*
 * Stand-in for ExoPlayer's OkHttp extension, which no registry serves at the ExoPlayer version the
 * app uses. Written from the app's one call (TrackDataSourceFactory): an HTTP data source that
 * reads media over the app's shared OkHttp client, with the given user agent, reporting transfers
 * to the given listener.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This stub extends only BaseDataSource and doesn't implement HttpDataSource as the real extension
 * does, so it has no request properties or response headers.
 */
public final class OkHttpDataSource extends BaseDataSource {

    private final Call.Factory callFactory;
    private final String userAgent;

    private DataSpec dataSpec;
    private Response response;
    private InputStream stream;
    private long bytesRemaining;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent, TransferListener listener) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString())
                .header("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
            request.header("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        response = callFactory.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            close();
            // This stub throws a plain IOException, while the real extension throws
            // HttpDataSource.InvalidResponseCodeException carrying the code.
            throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        }
        stream = response.body().byteStream();
        long contentLength = response.body().contentLength();
        // a server that ignores the range sends the whole body: skip to the requested position
        if (response.code() == 200 && dataSpec.position != 0) {
            long skipped = stream.skip(dataSpec.position);
            contentLength = contentLength == -1 ? -1 : contentLength - skipped;
        }
        bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
                : contentLength == -1 ? C.LENGTH_UNSET : contentLength;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            stream = null;
            if (dataSpec != null) {
                transferEnded();
            }
        }
    }
}
