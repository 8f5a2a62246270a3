/*
 * Replaces every colon in a string with a dash and passes null through, so "a:b:c" becomes
 * "a-b-c".
 */
package io.calvaza.android.parsing;

import io.calvaza.android.common.Converter;

public final class ColonToDashConverter implements Converter {

    @Override
    public Object convert(Object from) {
        String in = (String)from;
        return in == null ? null
                : in.replace(":", "-");
    }
}
