/*
 * Collapse blocker built with a tour id that answers false for every text view, whatever the id.
 */
package io.calvaza.app.views.listeners.text.collapse;

import io.calvaza.app.views.textview.collapsible.CollapseBlocker;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

/**
 * Collapse blocker of a tour's or POI's description. Nothing in the code says when a tour would
 * block expanding, so it never does; the tour id is kept for that decision.
 */
public final class DescriptionListener implements CollapseBlocker {

    private final String tourId;

    public DescriptionListener(String tourId) {
        this.tourId = tourId;
    }

    @Override
    public boolean isCollapseBlocked(CollapsibleTextView textView) {
        return false;
    }
}
