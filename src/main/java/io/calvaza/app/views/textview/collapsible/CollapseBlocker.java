package io.calvaza.app.views.textview.collapsible;

/**
 * Returns true to keep the given text from being expanded.
 */
public interface CollapseBlocker {
		/**
		 * Called only when expanding; collapsing is never blocked.
		 */
		boolean isCollapseBlocked(CollapsibleTextView textView);
	}
