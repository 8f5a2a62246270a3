/*
 * Decides whether a book entry passes a search summary. Unless the summary's tags are empty, some
 * page must equal one of the tags. Unless the label is empty, the converted title, author or cover
 * must contain the label, ignoring accents and case.
 */
package io.calvaza.app.search2;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.app.model.book.BookInfo;
import io.calvaza.app.model.book.BookMatcher;
import io.calvaza.app.model.book.Summary;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class PoiFilter implements BookMatcher {
    private final Converter<String, String> urlBuilder;

    public PoiFilter(Converter<String, String> urlBuilder) {
        this.urlBuilder = urlBuilder;
    }

    @Override
    public final boolean matches(Summary summary, BookInfo bookInfo) {
        List<String> tags = summary.tags;
        boolean matchesAll = true;
        boolean tagsMatch = true;
        // tagsMatch starts true, so empty tags skip this check. Example with tags [a, b]: pages
        // [c, b] gives false on c, then true on b and stops. Pages [] leave it false.
        if (!CollectionUtils.isEmpty(tags)) {
            boolean noMatch = false;
            Iterator<String> iterator = bookInfo.pages.iterator();
            while (true) {
                tagsMatch = noMatch;
                if (iterator.hasNext()) {
                    if (tags.contains(iterator.next())) {
                        tagsMatch = true;
                        break;
                    }
                    continue;
                }
                break;
            }
        }

        if (tagsMatch) {
            String label = summary.label;
            boolean labelMatches;
            if (StringUtils.isEmpty(label)) {
                labelMatches = matchesAll;
            } else {
                boolean titleMatches = this.matchesText(bookInfo.title, label);
                // Author is checked only if the title fails, and cover only if both fail.
                if (titleMatches || this.matchesText(bookInfo.author, label) || this.matchesText(bookInfo.cover, label)) {
                    labelMatches = true;
                } else {
                    labelMatches = false;
                }
            }
            return labelMatches;
        } else {
            return false;
        }

    }

    // Accent- and case-insensitive containment check
    private boolean matchesText(String input, String filter) {
        // A null conversion fails the match. Example: "Café" decomposes into "Cafe" plus a
        // combining accent, which is stripped and lowercased to "cafe"; the filter "CAFÉ" also
        // becomes "cafe", so it matches.
        String url = urlBuilder.convert(input);
        return url != null && Normalizer.normalize(url, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.US).contains(Normalizer.normalize(filter, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.US));
    }


}
