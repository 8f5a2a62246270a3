package io.calvaza.android.ui.image2;

import android.graphics.Bitmap;

import rx.Completable;
import rx.functions.Func0;

import io.calvaza.android.ui.Config;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BitmapSaver implements Operation {
    /**
     * SimpleDateFormat is not thread-safe, so calls that share this instance must not overlap.
     * Names have second precision, as IMG_yyyyMMdd_HHmmss.jpg, with a counter added for further
     * saves in the same second.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    /**
     * Accepts null so the finally block can pass streams that were never opened. Close failures
     * are dropped.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final Completable process(Object object) {
        // Throws ClassCastException here if the input is not a Bitmap.
        final Bitmap bitmap = (Bitmap) object;
        // Encoding and writing run inside call(), not while process itself runs.
        return Completable.defer(new Func0<Completable>() {
            @Override
            public final Completable call() {
                return save();
            }

            // Writes the bitmap as a JPEG file into the camera directory.
            private Completable save() {
                ByteArrayOutputStream byteArrayOutputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // The whole JPEG is buffered in memory before the file is opened.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    File directory = Config.cameraDirectory.get();
                    String timestamp = BitmapSaver.dateFormat.format(new Date());
                    File file = new File(directory, "IMG_" + timestamp + ".jpg");
                    // A later save within the same second takes the next free name,
                    // IMG_yyyyMMdd_HHmmss_1.jpg and so on, so no earlier file is overwritten.
                    // A missing directory throws IOException, which the catch below handles.
                    for (int i = 1; !file.createNewFile(); i++) {
                        file = new File(directory, "IMG_" + timestamp + "_" + i + ".jpg");
                    }
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    return Completable.complete();
                } catch (IOException e) {
                    // IO failures are returned as a value instead of being thrown.
                    return Completable.error(e);
                } finally {
                    BitmapSaver.closeQuietly(fileOutputStream);
                    BitmapSaver.closeQuietly(byteArrayOutputStream);
                }
            }
        });
    }
}
