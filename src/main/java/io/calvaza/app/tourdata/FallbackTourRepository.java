/*
 * Gates both book and sample loading on the rule matcher's isTourDownloadable for the requested
 * id. Allowed requests pass to the wrapped BookSource, and refused ones get an observable that
 * completes at once with no items.
 */
package io.calvaza.app.tourdata;

import io.calvaza.android.rulesengine.RuleMatcher;
import io.calvaza.app.data.source.BookSource;
import io.calvaza.app.o.content.time.Timestamp;

/**
 * {@link BookSource} implementation that only delegates when the rule matcher is triggered
 * for the given identifier.
 */
public final class FallbackTourRepository implements BookSource {

    private final RuleMatcher rules;

    private final BookSource delegate;

    public FallbackTourRepository(RuleMatcher rules, BookSource delegate) {
        this.rules = rules;
        this.delegate = delegate;
    }

    @Override
    public rx.Observable<Timestamp> loadBook(String bookId) {
        // The check runs when loadBook is called, not on subscription, so the branch chosen is
        // fixed for the returned observable.
        if (rules.isTourDownloadable(bookId)) {
            return delegate.loadBook(bookId);
        } else {
            return rx.Observable.empty();
        }
    }

    @Override
    public rx.Observable<Timestamp> loadSample(String sampleId) {
        // Sample ids go through the same isTourDownloadable check as book ids.
        if (rules.isTourDownloadable(sampleId)) {
            return delegate.loadSample(sampleId);
        } else {
            return rx.Observable.empty();
        }
    }
}
