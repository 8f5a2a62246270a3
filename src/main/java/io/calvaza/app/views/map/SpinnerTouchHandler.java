package io.calvaza.app.views.map;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import io.calvaza.android.map.listeners.DelayedListener;

@SuppressLint("ClickableViewAccessibility")
public final class SpinnerTouchHandler extends DelayedListener {

	/**
	 * Every touch on the spinner calls cancelPending before the spinner handles the event.
	 */
	public SpinnerTouchHandler(long timeout, MapSelectorSpinner spinner) {
		super(timeout);
		spinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				cancelPending();
				return false; // don't consume, spinner will take care of it
			}
		});
	}
}
