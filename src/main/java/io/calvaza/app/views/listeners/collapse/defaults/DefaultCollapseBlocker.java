/*
 * CollapseBlocker that answers false for every text view, for places where nothing should stop a
 * text from expanding.
 */
package io.calvaza.app.views.listeners.collapse.defaults;

import io.calvaza.app.views.textview.collapsible.CollapseBlocker;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

/**
 * Never blocks expanding.
 */
public final class DefaultCollapseBlocker implements CollapseBlocker {
    @Override
    public boolean isCollapseBlocked(CollapsibleTextView textView) {
        return false;
    }
}
