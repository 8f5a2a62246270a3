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
        final File baseDir = outer.resolver.targetDir.get();
        final File file = new File(baseDir, outer.resolver.urlMapper.convert(uri));
        // The mapped path must resolve inside targetDir; a reference such as "../x" lands in the
        // parent and fails the stream.
        if (!isWithin(baseDir, file)) {
            return Observable.error(new IllegalStateException("asset path outside target directory: " + uri));
        }

        // MissingAssetFunc runs earlier in the chain, so uri has an entry here.
        final Manifest manifest = (Manifest)definitions.get(uri);

        // The footer takes precedence; the header is used only when there is no footer.
        Resource resource = manifest.footer;
        if (manifest.footer == null) {
            resource = manifest.header;
        }
        // The resource checksum is the expected MD5 to compare against the local file's hash.
        final String expectedSha1 = resource == null ? null : resource.checksum;
        final String sha1 = outer.resolver.hashFunction.convert(file);
        // only files whose hash differs from the definition are fetched again
        if (resource != null && (expectedSha1 == null || !expectedSha1.equals(sha1))) {
            final LocalFile.LocalFileBuilder builder = new LocalFile.LocalFileBuilder();
            builder.file = file;
            // The label carries the resource's URL.
            builder.label = resource.path;
            return Observable.just(new LocalFile(builder));
        }
        // Both footer and header null means nothing is downloaded.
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
