package io.calvaza.android.manager.tourdata.uri.lookup;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.List;

/**
 * Uses the provided transformation order to resolve the {@link AssetFile} of the {@link TransformedAsset} that should be used if files exist for more than one transformation
 */
public final class PreferredItemLookup implements ItemLookup {

    private Converter<Scope,Converter<String, List<String>>> transformationOrder;

    public PreferredItemLookup(Converter<Scope,Converter<String, List<String>>> transformationOrder) {
        this.transformationOrder = transformationOrder;
    }

    @Override
    public final AssetFile find(Scope scope,TransformedAsset asset) {
        if(asset != null) {
            // asset.original must be non-null. Its mime type selects the transformation order,
            // and it is returned when no preference matches.
            AssetFile original = asset.original;  // fall back to the original
            String mimeType = original.mimeType;
            // The preference order is the outer loop, so an earlier transformation wins regardless
            // of where its file sits in asset.derivatives.
            for (String transformation : transformationOrder.convert(scope).convert(mimeType)) {
                for (AssetFile candidate : asset.derivatives) {
                    if (transformation.equals(candidate.transformation)) {
                        return candidate;
                    }
                }
            }
            return original;
        } else {
            return null;
        }

    }

}
