/*
 * Serves urls under the android_asset prefix by copying the named asset into the file the cache
 * converter picks for that url, and passes every other url, including null, to the fallback
 * downloader. The copy is deferred, so nothing is read until subscription. It runs on the IO
 * scheduler and delivers its file on the main thread.
 */
package io.calvaza.app.loader;

import android.content.res.AssetManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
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
   public Observable<File> download(String url) {
      final Observable<File> loadedObservable;
      if (url != null && url.startsWith("file:///android_asset/")) {
         final String assetPath = url.substring(22);
         final File file = cache.convert(url);

         loadedObservable = Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
               InputStream inputStream = null;
               OutputStream outputStream = null;
               try {
                  inputStream = assets.open(assetPath);
                  // Any earlier copy at the target is removed before writing; openOutputStream
                  // then creates missing parent directories. Each subscription copies the asset
                  // again.
                  FileUtils.deleteQuietly(file);
                  outputStream = FileUtils.openOutputStream(file);
                  IOUtils.copy(inputStream, outputStream);
                  return Observable.just(file);
               } catch (IOException e) {
                  // A failure to open or copy becomes an onError on the returned observable
                  // instead of a thrown exception.
                  return Observable.error(e);
               } finally {
                  // Both streams are closed whatever the outcome; closeQuietly ignores a null
                  // stream, such as the output when opening the asset failed.
                  IOUtils.closeQuietly(inputStream);
                  IOUtils.closeQuietly(outputStream);
               }
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      } else {
         // Don't handle this url, pass it down the chain
         loadedObservable = fallback.download(url);
      }

      return loadedObservable;
   }
}
