package io.calvaza.android.manager.tourdata;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @Streaming
    @GET
    c.c_2<ResponseBody> asset(@Url String str);

    /**
     * HEAD calls return only status and headers, never a body.
     */
    @HEAD
    c.c_2<Response<Void>> checkTour(@Url String str);

    @HEAD
    c.c_2<Response<Void>> checkTourSet(@Url String str);

    @GET
    c.c_2<ResponseBody> tour(@Url String str);

    @GET
    c.c_2<ResponseBody> tourSet(@Url String str);

    @Streaming
    @GET
    c.c_2<ResponseBody> zippedTour(@Url String str);

    @Streaming
    @GET
    c.c_2<ResponseBody> zippedTourSet(@Url String str);
}
