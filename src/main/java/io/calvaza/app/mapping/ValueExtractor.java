/*
 * Converter returning an Attribution's media field unchanged; a null attribution throws
 * NullPointerException.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.app.o.content.Attribution;

public final class ValueExtractor implements Converter<Attribution, Object> {

    @Override
    public Object convert(Attribution attribution) {
        return attribution.media;
    }
}
