/*
 * Loads home grid items for a key by looking up a list of text blocks through one converter and
 * turning each block into a grid item through another. The lookup is deferred, so it runs again
 * for each subscriber instead of once when load is called.
 */
package io.calvaza.app.session.cache;

import rx.functions.Func0;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.model2.TextBlock;
import io.calvaza.app.layout.HomeGridItem;

import java.util.List;

public final class CachedTourProvider implements TourProvider {

    final Converter<String, List<TextBlock>> toursByKey;
    final Converter<TextBlock, HomeGridItem> converter;

    public CachedTourProvider(Converter<String, List<TextBlock>> toursByKey,
                              Converter<TextBlock, HomeGridItem> converter) {
        this.toursByKey = toursByKey;
        this.converter = converter;
    }

    @Override
    public rx.Observable<HomeGridItem> load(final String key) {
        return rx.Observable.defer(new Func0<rx.Observable<HomeGridItem>>() {
            @Override
            public rx.Observable<HomeGridItem> call() {
                // When CollectionUtils.isEmpty reports the list empty, the observable completes
                // without emitting anything. Otherwise the converted list is emitted one item at a
                // time.
                List<TextBlock> blocks = toursByKey.convert(key);
                return CollectionUtils.isEmpty(blocks) ? rx.Observable.empty()
                        : rx.Observable.from(CollectionUtils.map(blocks, converter));
            }
        });
    }
}
