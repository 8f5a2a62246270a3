/*
 * Downloads through the source, then copies each emitted file to the location the cache converter
 * gives for the url, and emits that copy instead of the original.
 */
package io.calvaza.app.loader;

import rx.Observable;
import rx.functions.Func1;
import org.apache.commons.io.FileUtils;
import io.calvaza.android.common.Converter;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;
import java.io.IOException;

public final class CopyingFileLoader implements FileDownloader {

   private final FileDownloader source;
   final Converter<String, File> cache;

   public CopyingFileLoader(FileDownloader source, Converter<String, File> cache) {
      this.source = source;
      this.cache = cache;
   }

   @Override
   public Observable<File> download(final String url) {
      return source.download(url).flatMap(new Func1<File, Observable<File>>() {
         @Override
         public Observable<File> call(File file) {
            try {
               File cacheFile = cache.convert(url);
               // copyFile overwrites an existing target. An IO failure becomes an error on the
               // stream rather than a thrown exception, so subscribers see it through onError.
               FileUtils.copyFile(file, cacheFile);
               return Observable.just(cacheFile);
            } catch (IOException e) {
               return Observable.error(e);
            }
         }
      });
   }
}
