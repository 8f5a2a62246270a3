/*
 * flatMap step that passes a URL through only when the definitions map has it as a key; otherwise
 * it returns an error Observable. Within AssetResolution's chain, that error ends the whole stream
 * at the first undefined URL.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func1;

import java.util.Map;

final class MissingAssetFunc implements Func1 {
    /**
     * The reference to the outer object.
     */
    private final AssetResolution outer;

    private final Map definitions;

    public MissingAssetFunc(AssetResolution outer, Map definitions) {
        this.outer = outer;
        this.definitions = definitions;
    }

    @Override
    public Object call(Object uriObj) {
        final String uri = (String)uriObj;
        return definitions.containsKey(uri) ? Observable.just(uri) : Observable.error(new IllegalStateException("missing asset from definition: " + uri));
    }
}
