/*
 * Converter that returns its input after HtmlUtils.stripHtml; it has no state, so one instance can
 * be reused.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.ui.HtmlUtils;

public final class StringLookupMapper implements Converter<String, String> {

    public StringLookupMapper() {

    }

    @Override
    public String convert(final String value) {
        return HtmlUtils.stripHtml(value);
    }
}
