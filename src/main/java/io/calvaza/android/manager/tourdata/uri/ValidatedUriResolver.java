/*
 * Passes the delegate's URI through only when the predicate accepts its path, so a rejected or
 * missing URI becomes null.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.util.Predicate;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

/**
 * Resolves URIs only if their path satisfies the given predicate
 */
public final class ValidatedUriResolver implements UriResolver {

    private final UriResolver delegate;
    private final Predicate<String> pathPredicate;

    public ValidatedUriResolver(UriResolver delegate, Predicate<String> pathPredicate) {
        this.delegate = delegate;
        this.pathPredicate = pathPredicate;
    }

    @Override
    public final Uri resolve(Scope scope, TransformedAsset asset) {
        Uri uri = delegate.resolve(scope, asset);
        // The null check runs first, so the predicate is never called for a missing URI. getPath
        // can still return null for an opaque URI, and that null is passed to the predicate.
        return (uri != null && pathPredicate.test(uri.getPath())) ? uri : null;
    }
}
