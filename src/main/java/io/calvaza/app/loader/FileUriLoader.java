package io.calvaza.app.loader;

import android.net.Uri;

import io.calvaza.app.data.download.FileDownloader;

import java.io.File;

public final class FileUriLoader implements FileDownloader {

   private final FileDownloader source;

   public FileUriLoader(FileDownloader source) {
      this.source = source;
   }

   @Override
   public c.c_2<File> download(String url) {
      return url.startsWith("file://") ? c.c_2.a(new File(Uri.parse(url).getPath())) : source.download(url);
   }
}
