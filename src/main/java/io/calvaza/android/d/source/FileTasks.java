package io.calvaza.android.d.source;

import android.content.res.AssetManager;

import rx.Completable;
import rx.functions.Func0;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Tasks filling local files from the application assets or from a server.
 *
 */
public final class FileTasks {

    /**
     * Creates a task copying an asset to the supplied file unless that file already exists.
     */
    public static Completable copyFromAssets(final Supplier<File> file, final String assetPath, final AssetManager assetManager) {
        return Completable.defer(new Func0<Completable>() {
            @Override
            public final Completable call() {
                return copyIfMissing();
            }
            
            // An existing file is kept as is, whatever its content.
            private Completable copyIfMissing() {
                File target = file.get();
                if(!target.exists()) {
                    try {
                        FileUtils.copyInputStreamToFile(assetManager.open(assetPath), target);
                    } catch (IOException e) {
                        // The IOException is handed back through Completable.error rather than thrown.
                        return Completable.error(e);
                    }
                }
                return Completable.complete();
            }
            
        });
    }
    
    /**
     * Copies an asset tree recursively. From root "web", asset "web/css/a.css" lands at
     * target/css/a.css; File drops the trailing slash.
     */
    public static void copyAssetTree(AssetManager assetManager, String assetPath, String localPath, File target) throws IOException {
        
        String[] fileList = assetManager.list(assetPath);
        
        // AssetManager.list returns an empty array for a file path, so this is the leaf case.
        if (fileList.length == 0) {
            
            File file = new File(target, localPath);
            FileUtils.copyInputStreamToFile(assetManager.open(assetPath), file);
            
        } else {
            
            for (String asset : fileList) {
                
                copyAssetTree(assetManager, assetPath + "/" + asset, localPath + asset + "/", target);
            }
        }
    }
    
    /**
     * @param client HTTP client used for the request
     * @param url source URL
     * @param file target location
     */
    public static Completable downloadTask(final OkHttpClient client, final String url, final Supplier<File> file) {
        // A non-2xx response becomes an IOException carrying its code and message, and the file is
        // not written.
        return Completable.defer(new Func0<Completable>() {
            @Override
            public final Completable call() {
                return download();
            }

            private Completable download() {
                try {
                    // Request remote version
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // Write content to file
                        FileUtils.deleteQuietly(file.get());
                        // byteStream streams the body rather than holding it all in memory.
                        try (ResponseBody body = response.body(); OutputStream out = FileUtils.openOutputStream(file.get())) {
                            IOUtils.copy(body.byteStream(), out);
                        }
                        return Completable.complete();
                    } else {
                        response.close();
                        String message = "cannot update file from server. got " + response.code() + " " + response.message();
                        return Completable.error(new IOException(message));
                    }
                } catch (IOException e) {
                    return Completable.error(e);
                }
            }
        });
    }

}
