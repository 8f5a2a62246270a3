/*
 * Asks the rule matcher for the tour's search type and turns TEXT, KEYBOARD and QR_CODE into the
 * matching SearchMode. Any other type, null included, falls through to NONE.
 */
package io.calvaza.app.mapping.search;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.RuleMatcher;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.search.SearchMode;

/**
 * The search mode the tour's rules give for a tour id; NONE for a search the app does not offer.
 */
public final class SearchModeLoader implements Converter<String, SearchMode> {

    private final RuleMatcher rules;

    public SearchModeLoader(RuleMatcher rules) {
        this.rules = rules;
    }

    @Override
    public SearchMode convert(String tourId) {
        SearchType type = rules.getTourSearchType(tourId);
        if (type == SearchType.TEXT) {
            return SearchMode.TEXT;
        } else if (type == SearchType.KEYBOARD) {
            return SearchMode.KEYBOARD;
        } else if (type == SearchType.QR_CODE) {
            return SearchMode.QRCODE;
        }
        return SearchMode.NONE;
    }
}
