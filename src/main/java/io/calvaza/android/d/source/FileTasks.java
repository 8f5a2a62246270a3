package io.calvaza.android.d.source;

import android.content.res.AssetManager;

import c.c.d;

import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tasks filling local files from the application assets or from a server.
 *
 */
public final class FileTasks {

    /**
     * Creates a task copying an asset to the supplied file unless that file already exists.
     */
    public static c.a_2 copyAssetTask(final Supplier<File> file, final String assetPath, final AssetManager assetManager) {
        return c.a_2.a(new d() {
            @Override
            public final Object call() {
                return copyIfMissing();
            }
            
            // An existing file is kept as is, whatever its content.
            private c.a_2 copyIfMissing() {
                File file_ = file.get();
                if(!file_.exists()) {
                    try {
                        org.apache.a.a.a_2.a(assetManager.open(assetPath), file_);
                    } catch (IOException e) {
                        // The IOException is handed back through c.a_2.a rather than thrown.
                        return c.a_2.a(e);
                    }
                }
                return c.a_2.a();
            }
            
        });
    }
    
    /**
     * Copies an asset tree recursively. From root "web", asset "web/css/a.css" lands at
     * target/css/a.css; File drops the trailing slash.
     */
    static void copyAssetTree(AssetManager assetManager, String assetPath, String localPath, File target) throws IOException {
        
        String[] fileList = assetManager.list(assetPath);
        
        // AssetManager.list returns an empty array for a file path, so this is the leaf case.
        if (fileList.length == 0) {
            
            File file = new File(target, localPath);
            org.apache.a.a.a_2.a(assetManager.open(assetPath), file);
            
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
    public static c.a_2 downloadTask(final OkHttpClient client, final String url, final Supplier<File> file) {
        // A non-2xx response becomes an IOException carrying its code and message, and the file is
        // not written.
        return c.a_2.a(new d() {
            @Override
            public final Object call() {
                return download();
            }

            private c.a_2 download() {
                try {
                    // Request remote version
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // Write content to file
                        org.apache.a.a.a_2.b(file.get());
                        // byteStream streams the body rather than holding it all in memory.
                        org.apache.a.a.c_2.a(response.body().byteStream(), org.apache.a.a.a_2.a(file.get()));
                        return c.a_2.a();
                    } else {
                        String message = "cannot update file from server. got " + response.code() + " " + response.message();
                        return c.a_2.a(new IOException(message));
                    }
                } catch (IOException e) {
                    return c.a_2.a(e);
                }
            }
        });
    }

}
