package io.calvaza.android.manager.tourdata.mapping;

import android.net.Uri;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

/**
 * Builds the inventory asset Uri of a {@link TransformedAsset} below a base Uri.
 */
public final class AssetUriMapper implements Converter<TransformedAsset, Uri> {

    private final Converter<String, String> idConverter;
    private final Uri baseUri;

    public AssetUriMapper(final Converter<String, String> idConverter, final Uri baseUri) {
        this.idConverter = idConverter;
        this.baseUri = baseUri;
    }

    @Override
    public Uri convert(final TransformedAsset source) {
        final Uri result;
        // A null asset yields a null Uri instead of an exception.
        if (source == null) {
            result = null;
        } else {
            // appendPath encodes the converted id, so characters such as '/' stay inside one
            // segment.
            final String id = this.idConverter.convert(source.pid);
            // For id "a-b" this gives <base>/calvaza-ui/inventory-assets/a-b.
            result = this.baseUri.buildUpon().appendPath("calvaza-ui").appendPath("inventory-assets").appendPath(id).build();
        }
        return result;
    }
}
