/*
 * Chooses a URI for an asset from two sources in order. The first is a URI mapped straight from
 * the asset, used only when the validator accepts it; the second is the delegate resolver's
 * result. The first non-null candidate wins, and null is returned when neither gives one.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.Predicate;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

/**
 * Resolves uri based on first non-null result (either from preprocessing or from delegate)
 */
public final class FirstNonNullUriResolver implements UriResolver {

    private final UriResolver primary;
    private final Converter<TransformedAsset,Uri> mapper;
    private final Predicate<Uri> validator;

    public FirstNonNullUriResolver(UriResolver primary, Converter<TransformedAsset, Uri> preprocessor, Predicate<Uri> validator) {
        this.primary = primary;
        this.mapper = preprocessor;
        this.validator = validator;
    }

    @Override
    public final Uri resolve(Scope scope, TransformedAsset asset) {
        // The mapper runs on every call, even when the validator then rejects its result.
        Uri preprocessed = mapper.convert(asset);

        // Both candidates are computed when the array is built, so the delegate resolver is called
        // even when the mapped URI is accepted and returned.
        for (Uri uriCandidate : new Uri[] {
                (validator.test(preprocessed)) ? preprocessed : null,
                primary.resolve(scope,asset)
        }) {
            if (uriCandidate != null) {
                return uriCandidate;
            }
        }
        return null;
    }
}
