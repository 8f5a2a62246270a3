/*
 * Parses a JSON list of media and stores the resulting list in a Bundle under the key "medias", so
 * it can be handed on wherever a Bundle is expected.
 */
package io.calvaza.android.rulesengine.engine.json;

import android.os.Bundle;

import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;

import java.util.ArrayList;

public final class BundleMediaConverter implements Converter<String, Bundle> {

    private final Converter<String, ArrayList<Media>> mediaListConverter;
    /**
     * Called once per conversion to get the Bundle that is filled and returned.
     */
    private final Supplier<Bundle> bundleFactory;

    public BundleMediaConverter(Converter<String, ArrayList<Media>> mediaListConverter, Supplier<Bundle> bundleFactory) {
        this.mediaListConverter = mediaListConverter;
        this.bundleFactory = bundleFactory;
    }
    
    /**
     * Converts a JSON list of medias and puts the result into a bundle.
     */
    @Override
    public Bundle convert(String json) {
        Bundle bundle = bundleFactory.get();
        // Stored as Serializable, which works because the converter returns an ArrayList; it is
        // read back with getSerializable and the key "medias".
        bundle.putSerializable("medias", mediaListConverter.convert(json));
        return bundle;
    }
}
