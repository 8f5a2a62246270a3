package io.calvaza.app.loader;

import android.net.Uri;

import rx.Observable;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;

public final class FileUriLoader implements FileDownloader {

   private final FileDownloader source;

   public FileUriLoader(FileDownloader source) {
      this.source = source;
   }

   @Override
   public Observable<File> download(String url) {
      return url.startsWith("file://") ? Observable.just(new File(Uri.parse(url).getPath())) : source.download(url);
   }
}
