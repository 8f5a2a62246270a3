package io.calvaza.android.manager.tourdata.mapping;

import android.net.Uri;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;

/**
 * Builds the inventory asset Uri of a {@link Location2} below a base Uri.
 */
public final class AssetUriMapper implements Converter<Location2, Uri> {

    private final Converter<String, String> idConverter;
    private final Uri baseUri;

    public AssetUriMapper(final Converter<String, String> idConverter, final Uri baseUri) {
        this.idConverter = idConverter;
        this.baseUri = baseUri;
    }

    @Override
    public Uri convert(final Location2 source) {
        final Uri result;
        // A null location yields a null Uri instead of an exception.
        if (source == null) {
            result = null;
        } else {
            // appendPath encodes the converted id, so characters such as '/' stay inside one
            // segment.
            final String id = this.idConverter.convert(source.name);
            // For id "a-b" this gives <base>/calvaza-ui/inventory-assets/a-b.
            result = this.baseUri.buildUpon().appendPath("calvaza-ui").appendPath("inventory-assets").appendPath(id).build();
        }
        return result;
    }
}
