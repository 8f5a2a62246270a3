package io.calvaza.app.loader;

import android.content.res.AssetManager;

import io.calvaza.android.common.Converter;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetFileLoader implements FileDownloader {

   final AssetManager assets;
   private final Converter<String, File> cache;
   private final FileDownloader fallback;

   public AssetFileLoader(AssetManager assets, Converter<String, File> cache, FileDownloader fallback) {
      this.assets = assets;
      this.cache = cache;
      this.fallback = fallback;
   }

   @Override
   public c.c_2<File> download(String url) {
      final c.c_2<File> loadedObservable;
      // Only asset urls are handled here; null and every other url go to the fallback.
      if (url != null && url.startsWith("file:///android_asset/")) {
         final String assetPath = url.substring(22);
         // The target path is resolved on the calling thread, but the asset is read only when the
         // deferred callable runs.
         final File file = cache.convert(url);

         loadedObservable = c.c_2.a(new c.c.d<c.c_2<File>>() {
            @Override
            public c.c_2<File> call() {
               try {
                  InputStream inputStream = assets.open(assetPath);
                  org.apache.a.a.a_2.b(file);
                  OutputStream outputStream = org.apache.a.a.a_2.a(file);
                  org.apache.a.a.c_2.a(inputStream, outputStream);
                  return c.c_2.a(file);
               } catch (IOException e) {
                  return c.c_2.a(e);
               }
            }
         }).b(c.h.a_2.b()).a(c.a.b.a_2.a());
      } else {
         // Don't handle this url, pass it down the chain
         loadedObservable = fallback.download(url);
      }

      return loadedObservable;
   }
}
