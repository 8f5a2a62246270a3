/*
 * Sets the app holder and the two asset folders in attachBaseContext, the earliest hook, so they
 * exist before any onCreate. Both folders sit under the app's files directory.
 */
package io.calvaza.app;

import android.app.Application;
import android.content.Context;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.d.source.Suppliers;
import io.calvaza.android.ui.AppHolder;

import java.io.File;

/**
 * The plain Application with what the manifest's receivers read in their constructors set as soon
 * as it is attached: Robolectric builds those receivers before any Application.onCreate. The UI
 * folders are the defaults of AssetSources.Builder (cache root) and UiConfig.ConfigBuilder.
 */
public class TestApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // Must come first: getFilesDir below needs the attached base context.
        super.attachBaseContext(base);
        new AppHolder().setApplication(this);
        AssetSources.uiDir = Suppliers.constant(new File(getFilesDir(), "example-ui"));
        AssetSources.fileCacheDir = Suppliers.constant(new File(getFilesDir(), "calvaza-ui"));
    }
}
