package io.calvaza.android.manager.tourdata.uri.lookup;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.Label;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.List;

/**
 * Uses provided language order to resolve the {@link Label} for the {@link TransformedAsset} that should be used if scripts exist for more than one language
 */
public final class PreferredItemLookup implements ItemLookup {

    private Converter<Scope,Converter<String, List<String>>> languageOrder;

    public PreferredItemLookup(Converter<Scope,Converter<String, List<String>>> languageOrder) {
        this.languageOrder = languageOrder;
    }

    @Override
    public final Label find(Scope scope,TransformedAsset location) {
        if(location != null) {
            // location.label must be non-null. Its country selects the language order, and it is
            // returned when no preference matches.
            Label label = location.original;  // fall back to label
            String country = label.country;
            // The preference order is the outer loop, so an earlier language wins regardless of
            // where its label sits in location.labels.
            for (String text : languageOrder.convert(scope).convert(country)) {
                for (Label candidate : location.derivatives) {
                    if (text.equals(candidate.text)) {
                        return candidate;
                    }
                }
            }
            return label;
        } else {
            return null;
        }

    }

}
