package io.calvaza.app.loader;

import io.calvaza.android.common.Converter;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the source's file where it is and returns a second file whose path comes from
 * cache.convert(url).
 */
public final class CopyingFileLoader implements FileDownloader {

   private final FileDownloader source;
   final Converter<String, File> cache;

   public CopyingFileLoader(FileDownloader source, Converter<String, File> cache) {
      this.source = source;
      this.cache = cache;
   }

   @Override
   public c.c_2<File> download(final String url) {
      return source.download(url).c(new c.c.e<File, c.c_2<File>>() {
         @Override
         public c.c_2<File> call(File file) {
            try {
               // The path depends only on the url, so repeated calls with one url target the same
               // file.
               File cacheFile = cache.convert(url);
               org.apache.a.a.a_2.a(file, cacheFile);
               return c.c_2.a(cacheFile);
            } catch (IOException e) {
               return c.c_2.a(e);
            }
         }
      });
   }
}
