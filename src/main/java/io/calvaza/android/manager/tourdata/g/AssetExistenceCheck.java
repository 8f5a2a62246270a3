/*
 * Tests whether a Uri names a file in the app's bundled assets. The converter turns the Uri into
 * an asset path, and the check then tries to open that path.
 */
package io.calvaza.android.manager.tourdata.g;

import android.content.res.AssetManager;
import android.net.Uri;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.Predicate;
import io.calvaza.android.util.text.StringUtils;

import java.io.IOException;

public final class AssetExistenceCheck implements Predicate
{
    private final AssetManager assets;
    private final Converter<Uri, String> pathResolver;

    public AssetExistenceCheck(AssetManager assets, Converter<Uri, String> pathResolver)
    {
        this.assets = assets;
        this.pathResolver = pathResolver;
    }

    @Override
    public boolean test(Object input)
    {
        // The input is cast, so a non-Uri argument throws ClassCastException.
        return this.existsInAssets((Uri)input);
    }

    private boolean existsInAssets(Uri path)
    {
        String location = this.pathResolver.convert(path);

        // A resolved path that fails isNotEmpty counts as missing, and nothing is opened.
        if(StringUtils.isNotEmpty(location))
        {
            try
            {
                // The stream is closed at once because only whether open succeeds matters. Any
                // IOException means the asset is absent.
                this.assets.open(location).close();
                return true;
            }
            catch (IOException unused)
            {
                return false;
            }
        }

        return false;
    }
}
