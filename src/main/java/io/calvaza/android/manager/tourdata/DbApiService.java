/*
 * Retrofit calls for a database file and its assets at full URLs passed through @Url. The HEAD
 * call fetches status and headers with no body.
 */
package io.calvaza.android.manager.tourdata;

import okhttp3.ResponseBody;

import rx.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DbApiService {
    @GET
    Observable<ResponseBody> getDatabase(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> getAsset(@Url String url);

    @HEAD
    Observable<Response<Void>> headDatabase(@Url String url);
}
