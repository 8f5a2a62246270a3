/*
 * Takes an archive from the source loader, unpacks every file entry into a directory the cache
 * converter derives from the archive's file uri, and emits that directory. Directory entries are
 * skipped, because copyInputStreamToFile creates parent directories itself. An entry whose path
 * would leave the directory ends the extraction with an error, and entries already written stay on
 * disk.
 */
package io.calvaza.app.loader;

import rx.Observable;
import rx.functions.Func1;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import io.calvaza.android.common.Converter;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.data.download.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipFileLoader implements FileDownloader {

    private final FileDownloader source;
    final Converter<String, File> cache;

    public ZipFileLoader(FileDownloader source, Converter<String, File> cache) {
        this.source = source;
        this.cache = cache;
    }

    @Override
    public Observable<File> download(final String url) {
        return source.download(url).flatMap(new Func1<File, Observable<File>>() {
            @Override
            public Observable<File> call(File zipFile) {
                ZipFile archive = null;
                try {
                    // forceMkdir creates the directory and any missing parents, and throws if a
                    // plain file already stands at that path.
                    File cacheDir = cache.convert(UriUtils.toFileUri(zipFile.getAbsolutePath()));
                    FileUtils.forceMkdir(cacheDir);

                    archive = new ZipFile(zipFile);
                    Enumeration<? extends ZipEntry> entries = archive.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();

                        if (!entry.isDirectory()) {
                            File outputFile = new File(cacheDir, entry.getName());
                            // Refuse entries that would be written outside the target directory
                            if (!outputFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                                archive.close();
                                throw new IOException("Zip entry outside of target directory: " + entry.getName());
                            }
                            InputStream inputStream = archive.getInputStream(entry);
                            // An existing file with the same name is overwritten.
                            FileUtils.copyInputStreamToFile(inputStream, outputFile);
                        }
                    }
                    archive.close();
                    return Observable.just(cacheDir);
                } catch (IOException e) {
                    // A failed entry skips the close above, so the archive is closed here.
                    IOUtils.closeQuietly(archive);
                    return Observable.error(e);
                }
            }
        });
    }
}
