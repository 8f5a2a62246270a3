/*
 * The size is formatted first, then passed as the only argument of the label template when one
 * exists. For example, "Download (%s)" with "3.4 MB" gives "Download (3.4 MB)". The label is read
 * from the style provider on every call, not cached here.
 */
package io.calvaza.app.format.converter;

import io.calvaza.android.common.Converter;
import io.calvaza.android.style.StyleProvider;

/**
 * The download button's label: the configured text with the formatted size in place of its %s,
 * or the size alone when no text is configured.
 */
public final class SizeConverter implements Converter<Long, String> {

    private final StyleProvider styleProvider;
    private final Converter<Long, String> sizeFormatter;

    public SizeConverter(StyleProvider styleProvider, Converter<Long, String> sizeFormatter) {
        this.styleProvider = styleProvider;
        this.sizeFormatter = sizeFormatter;
    }

    @Override
    public String convert(Long size) {
        String formattedSize = sizeFormatter.convert(size);
        String label = styleProvider.getText("template.mobile2.tours.start.button.download.text.content");
        return label == null ? formattedSize : String.format(label, formattedSize);
    }
}
