package io.calvaza.app.loader;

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

   final byte[] buffer = new byte[8192];

   final OkHttpClient client;
   final Converter<String, File> cache;

   public HttpFileLoader(OkHttpClient client, Converter<String, File> cache) {
      this.client = client;
      this.cache = cache;
   }

   @Override
   public c.c_2<File> download(final String url) {
      // An empty url never reaches the HTTP client.
      if (StringUtils.isEmpty(url)) {
         return c.c_2.b();
      }
      return c.c_2.a(new c.c.d<c.c_2<Response>>() {
         @Override
         public c.c_2<Response> call() {
            try {
               // The request is built and executed inside the deferred callable, so nothing goes
               // over the network until it runs.
               Call call = client.newCall(new Request.Builder().url(url).build());
               return c.c_2.a(call.execute());
            } catch (IOException e) {
               return c.c_2.a(e);
            }
         }
      }).c(new c.c.e<Response, c.c_2<File>>() {
         @Override
         public c.c_2<File> call(Response response) {
            try {
               // The target path depends only on the url, so one url always writes the same file.
               File cacheFile = cache.convert(url);

               final InputStream input = response.body().byteStream();
               // FileOutputStream truncates an existing file, so any earlier download of this url
               // is replaced.
               final OutputStream output = new FileOutputStream(cacheFile);

               int bytesRead;
               while ((bytesRead = input.read(buffer)) != -1) {
                  output.write(buffer, 0, bytesRead);
               }

               // Both streams are closed only after the whole body has been copied.
               org.apache.a.a.c_2.a(input);
               org.apache.a.a.c_2.a(output);
               return c.c_2.a(cacheFile);
            } catch (IOException e) {
               return c.c_2.a(e);
            }
         }
      }).b(c.h.a_2.b()).a(c.a.b.a_2.a());
   }
}
