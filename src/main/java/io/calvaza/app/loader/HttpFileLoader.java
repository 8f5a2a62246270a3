/*
 * Fetches a url over HTTP with OkHttp and streams the response body into the file the cache
 * converter maps the url to, then emits that file. The request is deferred until subscription,
 * blocks on the IO scheduler, and its result is observed on the main thread. A network, status or
 * write failure arrives as an error rather than an exception.
 */
package io.calvaza.app.loader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import org.apache.commons.io.IOUtils;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpFileLoader implements FileDownloader {

   final OkHttpClient client;
   final Converter<String, File> cache;

   public HttpFileLoader(OkHttpClient client, Converter<String, File> cache) {
      this.client = client;
      this.cache = cache;
   }

   @Override
   public Observable<File> download(final String url) {
      if (StringUtils.isEmpty(url)) {
         // A url that StringUtils reports as empty completes with no file and no error, and no
         // request is made.
         return Observable.empty();
      }
      return Observable.defer(new Func0<Observable<Response>>() {
         @Override
         public Observable<Response> call() {
            try {
               Call call = client.newCall(new Request.Builder().url(url).build());
               // execute blocks the calling thread; because of defer and subscribeOn, that thread
               // is an IO thread.
               return Observable.just(call.execute());
            } catch (IOException e) {
               return Observable.error(e);
            }
         }
      }).flatMap(new Func1<Response, Observable<File>>() {
         @Override
         public Observable<File> call(Response response) {
            // Each download copies through its own buffer, so downloads running at the same time
            // on one loader keep their bytes apart.
            final byte[] buffer = new byte[8192];
            OutputStream output = null;
            try {
               // An error status fails the download; its body is not the file.
               if (!response.isSuccessful()) {
                  throw new IOException("HTTP " + response.code() + " for " + url);
               }
               // The target file is resolved only after the status check, so an error response
               // never opens or truncates it.
               File cacheFile = cache.convert(url);

               final InputStream input = response.body().byteStream();
               output = new FileOutputStream(cacheFile);

               int bytesRead;
               // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is
               // written as soon as it is read.
               while ((bytesRead = input.read(buffer)) != -1) {
                  output.write(buffer, 0, bytesRead);
               }
               return Observable.just(cacheFile);
            } catch (IOException e) {
               return Observable.error(e);
            } finally {
               // The response (with its body stream) and the file are closed whether the copy
               // ends or fails.
               IOUtils.closeQuietly(response);
               IOUtils.closeQuietly(output);
            }
         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
   }
}
