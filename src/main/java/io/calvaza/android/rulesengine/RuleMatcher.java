package io.calvaza.android.rulesengine;

import io.calvaza.android.rulesengine.engine.model.SearchType;

/**
 * Lookups by tour id. getTourSearchType returns the tour's SearchType.
 */
public interface RuleMatcher {

    boolean isTourInTourset(String tourId);

    boolean isTourDownloadable(String tourId);

    boolean isTourLoaded(String tourId);

    SearchType getTourSearchType(String tourId);

    boolean isTourMapEnabled(String tourId);

}
