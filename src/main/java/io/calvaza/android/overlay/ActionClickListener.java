/*
 * Click handler for an overlay's action button: it starts the stored intent from the activity the
 * overlay handler is tracking, then slides the overlay out.
 */
package io.calvaza.android.overlay;

import android.content.Intent;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	final Intent intent;
	final OverlayHandler handler;
	final QueuedView queuedView;

	public ActionClickListener(OverlayHandler handler, Intent intent, QueuedView queuedView) {
		this.handler = handler;
		this.intent = intent;
		this.queuedView = queuedView;
	}
	
	@Override
	public void onClick(View view) {
		if (handler.activity != null && intent != null) {
			handler.activity.startActivity(intent);
		}
		// Runs even when no intent was launched, so the click always closes the overlay.
		handler.dismissView(queuedView);
	}

}
