/*
 * Returns the file the cache already holds for a url without touching the source; on a miss, it
 * downloads from the source and stores each emitted file under that url.
 */
package io.calvaza.app.loader;

import rx.Observable;
import rx.functions.Action1;
import io.calvaza.app.store.cache.Cache;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;

public final class CachedFileLoader implements FileDownloader {

   final Cache<String, File> cache;
   private final FileDownloader source;

   public CachedFileLoader(Cache<String, File> cache, FileDownloader source) {
      this.cache = cache;
      this.source = source;
   }

   @Override
   public Observable<File> download(final String url) {
      // The lookup happens when download is called, not at subscription time.
      File cachedFile = cache.get(url);
      return cachedFile == null ? source.download(url).doOnNext(new Action1<File>() {
         @Override
         public void call(File downloadedFile) {
            cache.put(url, downloadedFile);
         }
      }) : Observable.just(cachedFile);
   }
}
