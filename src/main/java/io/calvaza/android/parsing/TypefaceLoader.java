/*
 * Resolves a font name to a Typeface: three names load from bundled asset files, and every other
 * name, including null, goes to the fallback converter.
 */
package io.calvaza.android.parsing;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import io.calvaza.android.common.Converter;

public final class TypefaceLoader implements Converter {

    private final AssetManager assetManager;

    private final Converter<String, Typeface> fallbackCache;

    public TypefaceLoader(AssetManager assetManager, Converter<String, Typeface> fallbackCache) {
        this.assetManager = assetManager;
        this.fallbackCache = fallbackCache;
    }

    @Override
    public Object convert(Object from) {
        final String fontName = (String)from;
        // Names match exactly and case-sensitively, so "Roboto" goes to the fallback; this class
        // keeps no cache of loaded typefaces.
        if("roboto".equals(fontName)) return Typeface.createFromAsset(assetManager, "fonts/roboto.ttf");
        else if("dosis".equals(fontName)) return Typeface.createFromAsset(assetManager, "fonts/dosis.ttf");
        else if("oswald".equals(fontName)) return Typeface.createFromAsset(assetManager, "fonts/oswald.ttf");
        else return fallbackCache.convert(fontName);
    }
}
