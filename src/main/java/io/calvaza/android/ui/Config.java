/*
 * Holds process-wide static hooks that other UI helpers read directly; for example, HtmlUtils
 * passes Config.tagHandler into every HTML parse. Builder carries default implementations that can
 * be overwritten through its public fields: the camera directory is the public DCIM folder, the
 * bitmap converter returns its input unchanged, the locale comes from LocaleProvider, and the tag
 * handler is an EmptyTagHandler. The static fields start out null.
 */
package io.calvaza.android.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;

import java.io.File;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.ui.text.EmptyTagHandler;
import io.calvaza.android.ui.device.LocaleProvider;

public final class Config {

    public static Supplier<File> cameraDirectory;
    public static Converter<Bitmap, Bitmap> bitmapConverter;
    public static Supplier<String> localeSupplier;
    public static Html.TagHandler tagHandler;

    public static final class Builder {
        private final Application application;
        /**
         * The supplier is evaluated on each get call, so it returns the external storage path at
         * call time.
         */
        public Supplier<File> cameraDirectory = new Supplier<File>() {
            @Override
            public File get() {
                return Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM);
            }
        };
        public Converter<Bitmap, Bitmap> bitmapConverter = new Converter<Bitmap, Bitmap>() {
            @Override
            public Bitmap convert(final Bitmap input) {
                return input;
            }
        };
        public Supplier<String> localeSupplier = new LocaleProvider();
        public Html.TagHandler tagHandler = new EmptyTagHandler();

        public Builder(final Application application) {
            this.application = application;
        }
    }

}
