package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func1;

import io.calvaza.android.model.LocalFile;
import io.calvaza.android.model.Manifest;
import io.calvaza.android.model.Resource;

import java.io.File;
import java.io.IOException;
import java.util.Map;

final class ResourceFetchFunc implements Func1 {
    /**
     * The reference to the outer object.
     */
    private final AssetResolution outer;
    private final Map definitions;

    ResourceFetchFunc(AssetResolution outer, Map definitions) {
        this.outer = outer;
        this.definitions = definitions;
    }

    @Override
    public Object call(Object uriObj) {
        final String uri = (String)uriObj;
        final File baseDir = outer.catalog.targetDir.get();
        final File file = new File(baseDir, outer.catalog.urlMapper.convert(uri));
        // The mapped path must resolve inside targetDir; a reference such as "../x" lands in the
        // parent and fails the stream.
        if (!isWithin(baseDir, file)) {
            return Observable.error(new IllegalStateException("asset path outside target directory: " + uri));
        }

        // MissingAssetFunc runs earlier in the chain, so uri has an entry here.
        final Manifest manifest = (Manifest)definitions.get(uri);

        // The original takes precedence; the default file is used only when there is no original.
        Resource resource = manifest.original;
        if (manifest.original == null) {
            resource = manifest.defaultFile;
        }
        // The resource checksum is the expected MD5 to compare against the local file's hash.
        final String expectedMd5 = resource == null ? null : resource.checksum;
        final String md5 = outer.catalog.hashFunction.convert(file);
        // only files whose hash differs from the definition are fetched again
        if (resource != null && (expectedMd5 == null || !expectedMd5.equals(md5))) {
            final LocalFile.LocalFileBuilder builder = new LocalFile.LocalFileBuilder();
            builder.file = file;
            builder.url = resource.url;
            return Observable.just(new LocalFile(builder));
        }
        // Both original and default file null means nothing is downloaded.
        return Observable.empty();
    }

    private static boolean isWithin(final File baseDir, final File file) {
        try {
            final String basePath = baseDir.getCanonicalPath();
            // Requiring the separator keeps "/data/app2" from counting as inside "/data/app"; the
            // base directory itself also fails.
            final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as outside.
            return false;
        }
    }
}
