/*
 * Replaces empty image URLs with a placeholder image taken from the style configuration.
 */
package io.calvaza.app.mapping.converters;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;

public final class PlaceholderImageMapper implements Converter {

    private final String placeholderUrl;

    public PlaceholderImageMapper() {
        // The placeholder is read and turned into a file URI once, at construction, so later style
        // changes are not picked up.
        this.placeholderUrl = UriUtils.toFileUri(UiConfig.styleProvider.getString("template.mobile2.medias.placeholder.image"));
    }

    @Override public Object convert(Object object) {
        String url = (String) object;
        // Non-empty URLs pass through unchanged.
        return StringUtils.isEmpty(url) ? placeholderUrl : url;
    }
}
