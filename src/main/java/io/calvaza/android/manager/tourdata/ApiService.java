/*
 * Declares Retrofit calls for tours, tour sets and assets. Each takes its full URL through @Url,
 * so no path is joined to a base here, and the HEAD calls return only status and headers.
 */
package io.calvaza.android.manager.tourdata;

import okhttp3.ResponseBody;

import rx.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @Streaming
    @GET
    Observable<ResponseBody> asset(@Url String url);

    @HEAD
    Observable<Response<Void>> checkTour(@Url String url);

    @HEAD
    Observable<Response<Void>> checkTourSet(@Url String url);

    @GET
    Observable<ResponseBody> tour(@Url String url);

    @GET
    Observable<ResponseBody> tourSet(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> zippedTour(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> zippedTourSet(@Url String url);
}
