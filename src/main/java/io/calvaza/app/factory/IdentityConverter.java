/*
 * convert hands back the very object it receives, null included, unchanged.
 */
package io.calvaza.app.factory;

import io.calvaza.android.common.Converter;

public final class IdentityConverter implements Converter{

    @Override
    public final Object convert(Object input) {
        return input;
    }
}
