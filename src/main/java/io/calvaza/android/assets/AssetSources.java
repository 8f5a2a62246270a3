/*
 * Holds process-wide state for the asset pipeline as public static fields, together with a Builder
 * that carries configuration defaults. The static references start as null and are read directly
 * by other classes, for example serviceConfig by ManifestReload. They must therefore be assigned
 * before that code runs, and any class can replace them.
 */
package io.calvaza.android.assets;

import android.content.Context;
import android.content.res.AssetManager;

import rx.Observable;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.Suppliers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public final class AssetSources {

    public static Observable<LoadStep> pending;
    public static ServiceConfig serviceConfig;
    public static Supplier<File> assetsDir;

    public static Supplier<File> cacheDir;
    public static Supplier<File> pendingAssetDefinitionFile;
    public static Supplier<File> pendingManifestFile;
    public static Supplier<File> contentsDir;
    public static Supplier<File> tourDir;
    public static Supplier<File> uiDir;
    public static Supplier<File> pendingSettingsFile;
    public static Supplier<File> pendingSettingsAssetsFolder;
    public static Supplier<File> tmpDir;
    public static Supplier<File> fileCacheDir;
    public static Supplier<File> pendingTourSqlFile;
    public static AssetCatalog catalog;
    public static AssetDefinitionLoader definitionLoader;
    public static Supplier<String> appId;
    public static Context context;
    public static Supplier<File> manifestFile;
    public static Supplier<File> settingsFile;
    public static Supplier<File> settingsAssetsFolder;
    public static Supplier<File> inventoryFolder;
    public static Supplier<File> pendingInventoryFolder;
    public static Supplier<File> tourSqlFile;
    public static Supplier<File> assetDefinitionFile;

    public static final class Builder {

        public Supplier<String> tag;
        public Set<LoadStep> loadSteps;
        public boolean forceRefresh;
        public String appName;
        public OkHttpClient httpClient;
        public AssetManager assetManager;
        public Supplier<File> cacheRoot;
        public Converter<String, String> catalogConfig;
        public Context context;
        /**
         * The Builder's fields are public, so callers can overwrite this and every other default
         * after construction.
         */
        public String assetPath = "data";
        public boolean staging;

        public Builder(final Context context) {
            // The default tag supplier always yields null.
            this.tag = Suppliers.constant((String) null);
            this.loadSteps = new HashSet<>();
            // The default key mapping replaces every colon with a dash, so "tour:main" becomes
            // "tour-main". A null key stays null.
            this.catalogConfig = new Converter<String, String>() {
                @Override
                public String convert(final String key) {
                    return key == null ? null : key.replace(":", "-");
                }
            };
            this.httpClient = new OkHttpClient.Builder().build();
            // The asset manager is taken from the application context of the given context.
            this.assetManager = context.getApplicationContext().getAssets();
            this.context = context;
            this.appName = "example-ui";
            // The File is built once here from the default appName. Changing appName afterwards
            // leaves cacheRoot at filesDir/example-ui unless cacheRoot is replaced as well.
            this.cacheRoot = Suppliers.constant(new File(context.getFilesDir(), appName));
        }
    }
}
