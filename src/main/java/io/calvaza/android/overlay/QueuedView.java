/*
 * An overlay view, its on-screen time in milliseconds, and a dismissal flag.
 */
package io.calvaza.android.overlay;

import android.view.View;

public final class QueuedView {
	final View view;
	final long delay;
	public boolean dismissed;

	public QueuedView(View view, long delay) {
		this.view = view;
		this.delay = delay;
	}
}
